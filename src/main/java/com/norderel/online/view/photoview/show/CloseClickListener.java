/*
 * Handles the confirm button: it posts event code 0 to the DataRegistry singleton and only then
 * finishes the viewer activity.
 */
package com.norderel.online.view.photoview.show;

import android.view.View;

import com.norderel.online.util.event.DataRegistry;

class CloseClickListener implements View.OnClickListener  {

    final PhotoViewActivity activity;

    CloseClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DataRegistry.getInstance().notifyEvent(0);
        activity.finish();
    }
}
