/*
 * Toggles the current page's URL in the PicGridAdapter selection, redraws the select icon from the
 * new state and refreshes the confirm button; the select icon and its text label share it.
 */
package com.norderel.online.view.photoview.show;

import android.view.View;

import com.norderel.online.R;
import com.norderel.online.util.picselector.PicGridAdapter;

class SelectClickListener implements View.OnClickListener {

    final PhotoViewActivity activity;

    SelectClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The current pager item indexes imageUrls directly.
        String url = activity.imageUrls[activity.viewPager.getCurrentItem()];
        PicGridAdapter.toggleSelected(url);
        activity.selectButton.setImageResource(PicGridAdapter.isSelected(url)? R.drawable.pic_selector_yes : R.drawable.pic_selector_no);
        PicGridAdapter.updateCompleteButton(activity, activity.confirmButton);
    }
}
