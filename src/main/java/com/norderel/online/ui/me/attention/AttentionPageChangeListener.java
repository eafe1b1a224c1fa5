/*
 * Passes ViewPager page selections on to AttentionFragment and ignores scroll callbacks. Selecting
 * any page above 0 sets pageFlag to 1, and neither class resets it, so every later selection, page
 * 0 included, updates the tabs.
 */
package com.norderel.online.ui.me.attention;

import android.support.v4.view.ViewPager;
import android.util.Log;

class AttentionPageChangeListener implements ViewPager.OnPageChangeListener
{
    final AttentionFragment fragment;

    AttentionPageChangeListener(AttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        Log.v("lg", "fsdfdsflllllllllllllll=====" + position);
        if (position > 0)
            fragment.pageFlag = 1;
        fragment.onTabPageSelected(position);
    }
}
