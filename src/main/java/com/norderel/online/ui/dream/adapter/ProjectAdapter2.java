/*
 * Defines a PagerAdapter whose pages would be bare item_gallery_pic views, but getCount reports
 * zero, so a ViewPager given it shows nothing.
 */
package com.norderel.online.ui.dream.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderel.online.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter2 extends PagerAdapter {
    private final LayoutInflater inflater;
    private ArrayList<String> items;

    public ProjectAdapter2(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a count of zero the pager never calls instantiateItem.
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = createItemView(container, position);
        return view;
    }

    public View createItemView(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_gallery_pic, container, false);

        // The adapter must attach its own page to the container; destroyItem removes that same
        // view, and isViewFromObject matches it by identity.
        container.addView(view);
        return view;
    }
}
