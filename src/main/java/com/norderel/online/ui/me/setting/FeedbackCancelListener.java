/*
 * Attached to the feedback loading dialog: cancelling the dialog cancels the fragment's submit
 * request, and the null check covers a dialog cancelled before any submit was created.
 */
package com.norderel.online.ui.me.setting;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {
    final FeedbackFragment feedbackFragment;

    FeedbackCancelListener(FeedbackFragment fragment) {
        this.feedbackFragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (feedbackFragment.httpTask != null) {
            feedbackFragment.httpTask.cancel();
        }
    }
}
