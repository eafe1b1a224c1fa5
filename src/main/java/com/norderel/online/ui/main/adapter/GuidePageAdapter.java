/*
 * Pages a ViewPager through a fixed list of ready-made views supplied by the caller.
 * instantiateItem adds the view at a position to the pager and returns that same view as the page
 * key, so isViewFromObject can match pages by identity; destroyItem removes the view again. A null
 * list gives zero pages.
 */
package com.norderel.online.ui.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/********************************************************************
 *<p><b>CLASS</b>:引导页面Adapter</p>
 *****************************************************************/
public class GuidePageAdapter extends PagerAdapter {
    
    private List<View> views;
    
    public GuidePageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

}
