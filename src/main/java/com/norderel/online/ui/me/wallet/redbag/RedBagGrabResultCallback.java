/*
 * Handles the result of a red-bag grab request for RedBagGrabDetailFragment. A flag of 1 passes
 * the data to showDetail, and a flag of 0 shows the server error as a short toast. The fragment's
 * loading dialog is dismissed after either branch and for any other flag value.
 */
package com.norderel.online.ui.me.wallet.redbag;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class RedBagGrabResultCallback implements ResultCallback {
    final RedBagGrabDetailFragment fragment ;

    RedBagGrabResultCallback(RedBagGrabDetailFragment fragment) {this.fragment = fragment;}

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            //展示详情
            fragment.showDetail(result.getData());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        fragment.loadingDialog.dismiss();
    }
}
