/*
 * Keeps the selection icon and the position counter in step with the pager. On each page selection
 * it reads the selected state of that page's URL from PicGridAdapter and asks the activity to
 * refresh the counter; scroll callbacks do nothing.
 */
package com.norderel.online.view.photoview.show;

import android.support.v4.view.ViewPager;

import com.norderel.online.R;
import com.norderel.online.util.picselector.PicGridAdapter;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoViewActivity activity;

    PageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes imageUrls directly, because the adapter makes one page per URL.
        activity.selectButton.setImageResource(PicGridAdapter.isSelected(activity.imageUrls[position])? R.drawable.pic_selector_yes : R.drawable.pic_selector_no);
        activity.updateCounter(position);
    }
}
