/*
 * Receives the compressed pictures from PicCompressTask on the UI thread and closes the activity's
 * loading dialog. When a list arrived, it returns that list to the caller as a Serializable extra
 * under RESULT_LIST_KEY with RESULT_OK, then leaves through onBackPressed.
 */
package com.norderel.online.util.picselector;

import android.app.Activity;
import android.content.Intent;

import com.norderel.online.model.Pic;

import java.io.Serializable;
import java.util.List;

class CompressResultCallback implements PicCompressTask.CompressCallback {
    final PicSelectorActivity activity;

    CompressResultCallback(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Pic> pics) {
        activity.loadingDialog.dismiss();
        if (pics != null) {
            Intent extra = new Intent();
            // The cast works because PicCompressTask builds an ArrayList.
            extra.putExtra(PicSelectorActivity.RESULT_LIST_KEY, (Serializable) pics);
            activity.setResult(Activity.RESULT_OK, extra);
            // onBackPressed clears the shared selection and finishes, so the result has to be set
            // before this call.
            activity.onBackPressed();
        }
    }
}
