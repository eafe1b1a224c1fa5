/*
 * Dialog cancel listener that stops the given HttpTask; a null task is tolerated, and cancelling
 * then has no effect.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

import com.norderel.online.net.async.HttpTask;

/**
 * description：任务取消监听
 */
final class TaskCancelListener implements DialogInterface.OnCancelListener {

    final HttpTask task;

    TaskCancelListener(HttpTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel();
        }
    }
}
