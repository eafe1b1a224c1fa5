/*
 * Handles the server reply to a daily post, and the loading dialog closes for every reply. On flag
 * 1 it resets "tp" and shows a success toast. It also notifies KeyRegistry listeners of event 0,
 * empties the cached check target, deletes the draft and finishes the activity. On flag 0 it only
 * shows the server's error, so the form stays open; onSuccess does nothing.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.R;
import com.norderel.online.api.TaskCallback;
import com.norderel.online.model.Result;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.KeyRegistry;

/**
 * 摘星——发布——推荐——提交
 */
class DailySubmitCallback implements TaskCallback {
    final PublishDailyFragment fragment;

    DailySubmitCallback(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        if(result.getnFlag()==1){
            fragment.saveIntPreference("tp",0);//存储状态
            ToastUtils.showShortToast(R.string.success_submit_daily);

            KeyRegistry.getInstance().notifyEvent(0);//通知每日摘成功
            PrefsUtil.putStringByRes(R.string.Cache_check_target,"");//清除缓存目标缓存

            fragment.clearDraft();
            fragment.getActivity().finish();
        } else if(result.getnFlag()==0){
            ToastUtils.showToast(result.getStrError());
        }
    }

    @Override
    public void onSuccess() {

    }
}
