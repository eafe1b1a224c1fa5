/*
 * Binds a list of items to rows inflated from one layout and leaves the per-row binding to
 * subclasses. getView gets a ViewHolder for a new or recycled row, then passes it, the item and
 * the position to convert.
 */
package com.norderel.online.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {


    protected Context context;
    protected List<T> data;
    protected final int layoutId;

    /**
     * Runs on every getView, and the holder may still show the previous item, so set every view
     * that varies each time.
     */
    public abstract void convert(ViewHolder helper, T item, int position);

    public CommonAdapter(Context context, List<T> date, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.data = date;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int i) {
        if (data == null) {
            throw new NullPointerException("CommonAdapter dates is null");
        }
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(viewHolder, data.get(position), position);
        return viewHolder.getItemView();
    }

}
