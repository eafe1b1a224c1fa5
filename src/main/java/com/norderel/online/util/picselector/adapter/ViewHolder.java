package com.norderel.online.util.picselector.adapter;

import android.view.View;

/**
 * Row holder of BaseListAdapter: names the lookups and setters of the base ViewHolder it wraps,
 * which is kept in the row's tag and caches view lookups by id.
 */
public class ViewHolder {

    private final com.norderel.online.base.adapter.ViewHolder holder;

    ViewHolder(com.norderel.online.base.adapter.ViewHolder holder) {
        this.holder = holder;
    }

    public View getView(int id) {
        return holder.findView(id);
    }

    public View findView(int id) {
        return holder.findView(id);
    }

    public ViewHolder setText(int id, String text) {
        holder.setText2(id, text);
        return this;
    }

    public ViewHolder setText2(int id, String text) {
        return setText(id, text);
    }

    public ViewHolder setImageResource(int id, int resId) {
        holder.setImageResource2(id, resId);
        return this;
    }
}
