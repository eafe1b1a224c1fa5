/*
 * Handles an accept reply on the verification screen: on success it reloads the requests, appends
 * any returned request list to dreamRequests, redraws, shows the server message and ends the
 * pull-to-refresh state; a flag of 0 only shows the error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class VerifyAcceptCallback implements ResultCallback {

    final VerifyMessageFragment fragment;

    VerifyAcceptCallback(VerifyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {

            fragment.loadRequests();
            if (result.getRequestList() != null) {
                fragment.dreamRequests.addAll(result.getRequestList());
            }

            fragment.adapter.notifyDataSetChanged();
            ToastUtils.showShortToast(result.getStrMessage());
            fragment.pullToRefreshView.onRefreshComplete();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

}
