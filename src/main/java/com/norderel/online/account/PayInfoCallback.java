/*
 * Caches payment info before forwarding. On flag 1 it stores the has-pay-password int and the
 * money string from the result data. It then passes every result, successful or not, to the
 * wrapped callback, which must not be null.
 */
package com.norderel.online.account;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;

final class PayInfoCallback implements ResultCallback {
    final ResultCallback callback;

    PayInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            PrefsUtil.putIntByRes(R.string.OnLine_HASPAYPWD, result.getData().getnHasPayPWD());
            PrefsUtil.putStringByRes(R.string.SURPLUS_MONEY, result.getData().getStrMoney());
        }

        this.callback.onResult(result);
    }
}
