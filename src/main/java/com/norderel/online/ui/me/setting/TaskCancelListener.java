/*
 * Cancel listener attached to each version-check loading dialog in SettingFragment.checkVersion;
 * cancelling that dialog cancels the task it was built with, and the call is skipped when the task
 * is null.
 */
package com.norderel.online.ui.me.setting;

import android.content.DialogInterface;

import com.norderel.online.net.async.HttpTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final SettingFragment fragment;
    final HttpTask task;

    TaskCancelListener(SettingFragment fragment, HttpTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel();
        }
    }
}
