/*
 * Keeps the tab radio group in step with the pager: selecting page i checks the group's child at
 * i.
 */
package com.norderel.online.ui.dream;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class FirstPageChangeListener implements ViewPager.OnPageChangeListener {
    final FirstFragment fragment;

    FirstPageChangeListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Child i must exist and be a RadioButton for the cast and setChecked to work.
     */
    @Override
    public void onPageSelected(int i) {
        ((RadioButton) fragment.radioGroup.getChildAt(i)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
