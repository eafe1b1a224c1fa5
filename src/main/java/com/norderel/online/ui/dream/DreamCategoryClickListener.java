/*
 * Sends a category tap from the header item adapter straight to DreamFragment.openCategory, so all
 * the work of opening the chosen category is done by the fragment.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Category;
import com.norderel.online.ui.dream.adapter.HeaderItemAdapter;


final /* synthetic */ class DreamCategoryClickListener implements HeaderItemAdapter.OnCategoryClickListener {
    private final DreamFragment fragment;

    private DreamCategoryClickListener(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; that fragment is the one whose
     * openCategory runs on every tap.
     */
    public static HeaderItemAdapter.OnCategoryClickListener create(DreamFragment dreamFragment) {
        return new DreamCategoryClickListener(dreamFragment);
    }

    private static HeaderItemAdapter.OnCategoryClickListener newInstance(DreamFragment dreamFragment) {
        return new DreamCategoryClickListener(dreamFragment);
    }

    @Override
    public void onCategoryClick(Category category) {
        this.fragment.openCategory(category);
    }
}
