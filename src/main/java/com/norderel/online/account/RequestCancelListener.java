/*
 * Cancels the HttpTask it was given when its dialog is cancelled; a null task is accepted, and
 * cancelling then does nothing.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

import com.norderel.online.net.async.HttpTask;

/**
 * description：请求取消监听
 */
 final class RequestCancelListener implements DialogInterface.OnCancelListener {
    final HttpTask task;

     RequestCancelListener(HttpTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel();
        }
    }
}
