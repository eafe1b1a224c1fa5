/*
 * Handles the reply to a verify action on the friend-request screen: success shows the server
 * message and ends the pull-to-refresh state, a flag of 0 shows the error, and other flags do
 * nothing.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class VerifyActionCallback implements ResultCallback {

    final VerifyMessageFragment fragment;

    VerifyActionCallback(VerifyMessageFragment fragment) {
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
