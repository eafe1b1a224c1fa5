/*
 * Passes ImageSaver results to the activity's handler. On success it stores the saved path on the
 * activity first and then sends a message equal to MSG_SAVE_SUCCESS; on failure it sends the
 * MSG_SAVE_FAILURE value.
 */
package com.norderel.online.view.photoview.show;

import com.norderel.online.util.ImageSaver;

class SaveResultListener implements ImageSaver.SaveCallback {

    final PhotoViewActivity activity;

    SaveResultListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSucceeded(String savedPath) {
        activity.savedPath = savedPath;
        activity.handler.sendEmptyMessage(0x145);
    }

    @Override
    public void onSaveFailed() {
        activity.handler.sendEmptyMessage(0x278);
    }
}
