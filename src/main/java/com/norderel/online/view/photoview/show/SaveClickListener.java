/*
 * Handles the save button by asking the activity to save the image of the page currently shown.
 */
package com.norderel.online.view.photoview.show;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final PhotoViewActivity activity;

    SaveClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveCurrentImage();
    }
}
