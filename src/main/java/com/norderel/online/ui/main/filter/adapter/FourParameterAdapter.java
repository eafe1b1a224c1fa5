/*
 * List adapter for FourParameter rows built from item_lv_filter_single. It reuses recycled views
 * through a holder stored in the view tag and fills only tv_radio_name with each item's name.
 */
package com.norderel.online.ui.main.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.model.db.FourParameter;

import java.util.List;

public class FourParameterAdapter extends BaseAdapter {
    private List<FourParameter> items;
    private Context context;
    private LayoutInflater inflater;

    public FourParameterAdapter(List<FourParameter> fourParameters,
                                Context context) {
        this.items = fourParameters;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem also returns null then.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    private class ViewHolder {
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is built only when no recycled view is offered, and its holder is stored
            // as the tag so later reuse skips findViewById.
            convertView = inflater.inflate(R.layout.item_lv_filter_single, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_radio_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = items.get(position).getName();
        // String concatenation turns a null name into the literal text null instead of an empty
        // row.
        holder.nameView.setText("" + name);
        return convertView;
    }

}
