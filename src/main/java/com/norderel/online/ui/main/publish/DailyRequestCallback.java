/*
 * Handles the check request that runs before a daily post. A flag of 1 marks the check as passed
 * and starts the real submission if one is waiting. A flag of 0 marks it failed and shows the
 * server's error. Any other flag leaves checkPassed unchanged.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

/**
 * 摘星——请求返回的检测事件
 */
class DailyRequestCallback implements ResultCallback {
    final PublishDailyFragment fragment;

    DailyRequestCallback(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            fragment.checkPassed = true;
            if (fragment.submitPending) {
                fragment.submitDiary();//检测返回成功后，在执行摘星发布
            }//进入实质性的提交操作
        } else if (result.getnFlag() == 0) {
            fragment.checkPassed = false;
            ToastUtils.showLongToast(result.getStrError());
        }
        // Runs for every flag, after submitDiary has started, so a waiting submit never carries
        // over to the next check result.
        fragment.submitPending = false;
        fragment.loadingDialog.dismiss();
    }
}
