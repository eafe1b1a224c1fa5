/*
 * Ends the loading state of RedBagFragment. On success it shows the price stored earlier in
 * tempText in the bank dialog; on failure it toasts the server error.
 */
package com.norderel.online.ui.me.wallet.redbag;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class RedBagResultCallback implements ResultCallback {

    final RedBagFragment fragment;

    RedBagResultCallback(RedBagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Dismissing before the flag check closes the dialog whatever the result.
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            fragment.bankDialog.showMoney(fragment.tempText);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
