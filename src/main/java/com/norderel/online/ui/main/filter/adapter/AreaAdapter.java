/*
 * List adapter for Area rows built from item_lv_filter_single, which recycles row views through a
 * holder kept in the view tag. Each row shows the area name and, when enabled, an arrow for areas
 * with more than one child.
 */
package com.norderel.online.ui.main.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.model.db.Area;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private List<Area> areas;
	private LayoutInflater inflater;
	/**
	 * Set once in the constructor; when false the arrow is hidden on every row whatever the child
	 * count.
	 */
	private boolean showChildIndicator;

	//构造函数

	public AreaAdapter(Context context,List<Area> areas, boolean showChildIndicator) {
		this.areas = areas;
		inflater = LayoutInflater.from(context);
		this.showChildIndicator = showChildIndicator;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to read from it.
		return areas != null ? areas.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return areas != null ? areas.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list content changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout attributes on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.item_lv_filter_single, null);
			holder = new ViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_radio_name);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.iv_has_child);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the views are not looked up again.
			holder = (ViewHolder)convertView.getTag();
		}
		Area area = areas.get(position);
		holder.nameView.setText(area.getName());
		if (showChildIndicator) {
			// The arrow needs more than one child: an area with getChildCount() 2 shows it, one
			// with 1 or 0 does not.
			holder.arrowView.setVisibility(area.getChildCount() > 1 ? View.VISIBLE : View.GONE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
		}
		return convertView;
	}

private class ViewHolder {
	public TextView nameView;
	public ImageView arrowView;
}
}
