/*
 * Network callback that takes a second ResultCallback and sends each Result to the fragment's
 * onPayPasswordResult, together with that wrapped callback.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class ChainedResultCallback implements ResultCallback {

    private final ResultCallback callback;
    private final OutputMoneyFragment fragment;

    private ChainedResultCallback(OutputMoneyFragment outputMoneyFragment, ResultCallback resultCallback) {
        fragment = outputMoneyFragment;
        callback = resultCallback;
    }

    public static ResultCallback of(OutputMoneyFragment outputMoneyFragment, ResultCallback resultCallback) {
        return new ChainedResultCallback(outputMoneyFragment, resultCallback);
    }

    @Override
    public void onResult(Result result) {
        // The wrapped callback is not called here; any use of it is left to the fragment.
        fragment.onPayPasswordResult(callback, result);
    }
}
