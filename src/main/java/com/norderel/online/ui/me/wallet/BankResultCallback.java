/*
 * Network callback that passes each Result unchanged to the fragment's onBankListResult. Its
 * constructor is private, so instances are created only through the static of factory.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class BankResultCallback implements ResultCallback {

    private final OutputMoneyFragment fragment;

    private BankResultCallback(OutputMoneyFragment outputMoneyFragment) {
        fragment = outputMoneyFragment;
    }

    public static ResultCallback of(OutputMoneyFragment outputMoneyFragment) {
        return new BankResultCallback(outputMoneyFragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.onBankListResult(result);
    }
}
