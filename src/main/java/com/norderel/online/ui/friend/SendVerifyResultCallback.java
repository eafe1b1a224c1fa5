/*
 * Handles the reply to a friend-verification request: the dialog closes first, then success shows
 * the server message and leaves the screen, while a flag of 0 shows the server error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

/** 发送好友验证结果回调 */
class SendVerifyResultCallback implements ResultCallback {

    final SendVerifyFragment fragment;

    SendVerifyResultCallback(SendVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.mDialog.dismiss();
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(result.getStrMessage());
            fragment.onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

}
