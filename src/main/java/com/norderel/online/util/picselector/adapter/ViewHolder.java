package com.norderel.online.util.picselector.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of BaseListAdapter. It is kept in the row's tag and caches view lookups by id.
 */
public class ViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<View>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * A recycled row brings its holder back from its tag.
     */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    View getItemView() {
        return itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View findView(int id) {
        return getView(id);
    }

    public ViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setText2(int id, String text) {
        return setText(id, text);
    }

    public ViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }
}
