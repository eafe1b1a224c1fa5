/*
 * Handles the reply to a reject request on the verification screen: success shows the server
 * message and ends the pull-to-refresh state, a flag of 0 shows the error, and other flags change
 * nothing.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class VerifyRejectCallback implements ResultCallback {

    final VerifyMessageFragment fragment;

    VerifyRejectCallback(VerifyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(result.getStrMessage());
            fragment.pullToRefreshView.onRefreshComplete();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

}
