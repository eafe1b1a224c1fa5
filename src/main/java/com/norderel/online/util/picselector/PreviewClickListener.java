/*
 * Opens the viewer on the selected pictures only, starting at the first, by copying the static
 * selection into an array. An empty selection does nothing, and refreshBottomBar also disables the
 * view in that case.
 */
package com.norderel.online.util.picselector;

import android.view.View;

import com.norderel.online.util.ListUtil;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

class PreviewClickListener implements View.OnClickListener {
    final PicSelectorActivity activity;

    PreviewClickListener(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ListUtil.isListEmpty(PicGridAdapter.selectedPics)) {
            PhotoViewActivity.startWithSelector(activity, PicGridAdapter.selectedPics
                            .toArray(new String[PicGridAdapter.selectedPics.size()]),
                    0);
        }
    }
}
