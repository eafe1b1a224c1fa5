/*
 * On a check change, moves FirstFragment's pager to the item numbered by checkedId with animation,
 * shifts the indicator image's left margin and scrolls the scroll view.
 */
package com.norderel.online.ui.dream;

import android.widget.FrameLayout;
import android.widget.RadioGroup;

class FirstTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final int index;
    final FirstFragment fragment;

    FirstTabCheckedListener(FirstFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.itemWidth = checkedId;
        fragment.newsPager.setCurrentItem(fragment.itemWidth, true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.indicatorImage.getLayoutParams();
        // With checkedId 2 and index 120, itemWidth is 2 and the left margin becomes 240; the top,
        // right and bottom margins are kept.
        layoutParams.setMargins(fragment.itemWidth * index, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        fragment.indicatorImage.setLayoutParams(layoutParams);
        fragment.unusedRatio = index * fragment.itemWidth;
        // In that case unusedRatio is 240 and the scroll target x is 240 - 120 = 120.
        fragment.scrollView.smoothScrollTo((int) fragment.unusedRatio - index, 0);
    }
}
