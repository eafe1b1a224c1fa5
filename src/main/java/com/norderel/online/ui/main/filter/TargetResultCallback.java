/*
 * Handles the result of the target request. It ends the refresh indicator first, then passes the
 * target list to showTargets on flag 1 or shows the server error on flag 0; any other flag only
 * ends the refresh.
 */
package com.norderel.online.ui.main.filter;

import com.norderel.online.model.Result;
import com.norderel.online.util.ToastUtils;

class TargetResultCallback implements com.norderel.online.net.async.ResultCallback {
    final NetRequestDataActivity activity;

    TargetResultCallback(NetRequestDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        activity.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            activity.showTargets(result.getTargetList());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
