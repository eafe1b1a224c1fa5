/*
 * Cancels the given HttpTask when the dialog it is attached to is cancelled; the activity
 * reference is only stored.
 */
package com.norderel.online.ui.main;

import android.content.DialogInterface;

import com.norderel.online.net.async.HttpTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    final HttpTask task;

    TaskCancelListener(MainActivity activity, HttpTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface di) {
        // A null task is allowed, so the listener can be attached before any request exists.
        if (task != null) {
            task.cancel();
        }
    }
}
