/*
 * Network callback that passes each Result unchanged to the fragment's onDeleteBankResult. Its
 * constructor is private, so instances are created only through the static of factory.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class TransferResultCallback implements ResultCallback {

    private final OutputMoneyFragment fragment;

    private TransferResultCallback(OutputMoneyFragment outputMoneyFragment) {
        fragment = outputMoneyFragment;
    }

    public static ResultCallback of(OutputMoneyFragment outputMoneyFragment) {
        return new TransferResultCallback(outputMoneyFragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.onDeleteBankResult(result);
    }
}
