/*
 * Closes the viewer activity when the top bar's back view is clicked.
 */
package com.norderel.online.view.photoview.show;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final PhotoViewActivity activity;

    BackClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
