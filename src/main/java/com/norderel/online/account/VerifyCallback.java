/*
 * Handles the reply to a verification-message request by closing the dialog first. Flag 1 posts
 * the message and request type to SerialEventRegistry, and flag 0 shows the server error. Other
 * flags do nothing more.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.SerialEventRegistry;
import com.norderel.online.view.LoadingDialog;

/**
 * description：验证消息请求回掉
 */
final class VerifyCallback implements ResultCallback {
    final LoadingDialog dialog;
    final VerifyMessage verifyMessage;
    /**
     * Passed unchanged, together with the message, to the event registry on success.
     */
    final int requestType;

    VerifyCallback(LoadingDialog dialog, VerifyMessage verifyMessage, int requestType) {
        this.dialog = dialog;
        this.verifyMessage = verifyMessage;
        this.requestType = requestType;
    }

    @Override
    public void onResult(Result result) {
        dialog.dismiss();
        if (result.getnFlag() == 1) {
            SerialEventRegistry.getInstance().notifyEvent(verifyMessage, requestType);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
