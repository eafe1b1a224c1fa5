/*
 * Handles the first of two chained server responses for a red bag fragment. On success it stores
 * the returned price in the fragment and starts the pay-info request with the wrapped callback. On
 * failure it shows the error and closes the loading dialog.
 */
package com.norderel.online.ui.me.wallet.redbag;

import com.norderel.online.account.AccountApi;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class RedBagChainCallback implements ResultCallback {

    final RedBagFragment fragment;
    final ResultCallback callback;

    RedBagChainCallback(RedBagFragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // A flag of 1 means success and 0 means failure; any other value matches neither branch,
        // so nothing happens.
        if (result.getnFlag() == 1) {
            // RedBagResultCallback later passes tempText to the bank dialog, and
            // RedBagDismissListener clears it.
            fragment.tempText = result.getStrPrice();
            AccountApi.getPayInfo(callback);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
            fragment.loadingDialog.dismiss();
        }
    }
}
