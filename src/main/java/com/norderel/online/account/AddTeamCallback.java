/*
 * Handles the add-team response. It always dismisses the loading dialog first, then toasts the
 * server message on flag 1 or the error text on flag 0. Any other flag shows nothing.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

final class AddTeamCallback implements ResultCallback {
    final LoadingDialog dialog;

    AddTeamCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Result result) {
        this.dialog.dismiss();
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(result.getStrMessage());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
