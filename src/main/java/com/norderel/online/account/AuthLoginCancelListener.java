/*
 * Cancels the third-party auth HttpTask when its loading dialog is cancelled. A null task is
 * ignored rather than dereferenced.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

import com.norderel.online.net.async.HttpTask;

final class AuthLoginCancelListener implements DialogInterface.OnCancelListener {
    final HttpTask task;

    AuthLoginCancelListener(HttpTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.task != null) {
            this.task.cancel();
        }

    }
}
