/*
 * Binds Category items into rows of the given layout for a NetDataListActivity, writing each
 * category name into tv_radio_name.
 */
package com.norderel.online.ui.main.filter;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Category;

import java.util.List;

class CategoryAdapter extends CommonAdapter<Category> {
    final NetDataListActivity activity;

    CategoryAdapter(NetDataListActivity activity, Context context, List mData, int itemLayoutId) {
        // The raw list is cast unchecked, so every element must be a Category or binding that row
        // fails with a ClassCastException.
        super(context, (List<Category>) mData, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Category item, int position) {
        holder.setText(R.id.tv_radio_name, item.getStrCategoryName());
    }
}
