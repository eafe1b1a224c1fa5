/*
 * Sends a category tap from the header item adapter straight to FirstFragment.openCategory, so all
 * the work of opening the chosen category is done by the fragment.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Category;
import com.norderel.online.ui.dream.adapter.HeaderItemAdapter;


final /* synthetic */ class FirstCategoryClickListener implements HeaderItemAdapter.OnCategoryClickListener {
    private final FirstFragment fragment;

    private FirstCategoryClickListener(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; that fragment is the one whose
     * openCategory runs on every tap.
     */
    public static HeaderItemAdapter.OnCategoryClickListener create(FirstFragment firstFragment) {
        return new FirstCategoryClickListener(firstFragment);
    }

    private static HeaderItemAdapter.OnCategoryClickListener newInstance(FirstFragment firstFragment) {
        return new FirstCategoryClickListener(firstFragment);
    }

    @Override
    public void onCategoryClick(Category category) {
        this.fragment.openCategory(category);
    }
}
