/*
 * Pager adapter that serves pages from a list of BaseFragment kept by reference, so changes to
 * that list show up after notifyDataSetChanged.
 */
package com.norderel.online.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;

	public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// Makes the pager rebuild its pages whenever the data set changes
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list is treated as having no pages.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}
}
