/*
 * When the daily publish progress dialog is cancelled, this stops the fragment's post task if it
 * exists and has not finished. A null or finished task is left alone.
 */
package com.norderel.online.ui.main.publish;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 摘星——取消摘星发布支持
 */
class DailyCancelListener implements DialogInterface.OnCancelListener {
    final PublishDailyFragment fragment;

    DailyCancelListener(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {//请求取消后
        if (fragment.postDiaryTask != null && fragment.postDiaryTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Passing true lets a task that is already running be interrupted, not only one that
            // is still waiting to start.
            fragment.postDiaryTask.cancel(true);//取消发布任务
        }
    }
}
