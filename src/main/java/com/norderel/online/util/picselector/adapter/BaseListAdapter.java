package com.norderel.online.util.picselector.adapter;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;

import java.util.List;

/**
 * CommonAdapter over the caller's list (kept as is, so later edits show after
 * notifyDataSetChanged). Subclasses fill each recycled row in bindItem.
 */
public abstract class BaseListAdapter<T> extends CommonAdapter<T> {

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    public abstract void bindItem(int position, ViewHolder holder, T item);

    @Override
    public void convert(com.norderel.online.base.adapter.ViewHolder helper, T item, int position) {
        bindItem(position, new ViewHolder(helper), item);
    }
}
