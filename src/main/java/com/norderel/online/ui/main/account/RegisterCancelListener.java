/*
 * Stops the activity's request when its loading dialog is cancelled.
 */
package com.norderel.online.ui.main.account;

import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnCancelListener {

    final RegisterOrForgetActivity activity;

    RegisterCancelListener(RegisterOrForgetActivity act) {
        this.activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // If no request is running, cancelling the dialog changes nothing.
        if (activity.currentTask != null) {
            activity.currentTask.cancel();
        }
    }

}
