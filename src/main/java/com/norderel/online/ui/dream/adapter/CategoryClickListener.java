/*
 * Handles a tap on one category cell by passing the category captured at creation to the adapter's
 * OnCategoryClickListener, read from the adapter at click time.
 */
package com.norderel.online.ui.dream.adapter;

import android.view.View;

import com.norderel.online.model.Category;

class CategoryClickListener implements View.OnClickListener {
    final Category category;
    final HeaderItemAdapter adapter;

    CategoryClickListener(HeaderItemAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCategoryClick(category);
    }
}
