/*
 * Cancels the activity's pending registration request when the progress dialog is cancelled.
 */
package com.norderel.online.ui.main.account;

import android.content.DialogInterface;

/** 取消事件 */
class ThirdLoginCancelListener implements DialogInterface.OnCancelListener {

    final ThirdLoginActivity activity;

    ThirdLoginCancelListener(ThirdLoginActivity thirdLoginAct) {
        this.activity = thirdLoginAct;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // If no request has been made, cancelling the dialog does nothing more.
        if (activity.httpTask != null) {
            activity.httpTask.cancel();
        }
    }

}
