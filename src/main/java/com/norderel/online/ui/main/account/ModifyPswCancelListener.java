/*
 * Stops the fragment's request when its dialog is cancelled.
 */
package com.norderel.online.ui.main.account;

import android.content.DialogInterface;

class ModifyPswCancelListener implements DialogInterface.OnCancelListener {

    final ModifyPswFragment fragment;

    ModifyPswCancelListener(ModifyPswFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With no task running, cancelling the dialog does nothing else.
        if (fragment.currentTask != null) {
            fragment.currentTask.cancel();
        }
    }

}
