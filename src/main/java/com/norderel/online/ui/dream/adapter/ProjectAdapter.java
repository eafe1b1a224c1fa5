/*
 * Gives a ViewPager one HotAndNewFragment per title, with the count taken from titles.size() and
 * each fragment built from its position alone.
 */
package com.norderel.online.ui.dream.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.norderel.online.ui.dream.HotAndNewFragment;

import java.util.List;

public class ProjectAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public ProjectAdapter(FragmentActivity activity, List<String> titles) {
        super(activity.getSupportFragmentManager());
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("newsFragment", "getItem" + position);
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position, so a new instance is not created on every swipe.
        return HotAndNewFragment.newInstance(position, "");

    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
