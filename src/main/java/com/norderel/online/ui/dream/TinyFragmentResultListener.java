/*
 * Network result callback that passes each Result unchanged to TinyFragment.handleResult. Callers
 * get it only through create, which calls newInstance because the constructor is private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class TinyFragmentResultListener implements ResultCallback {
    private final TinyFragment fragment;

    private TinyFragmentResultListener(TinyFragment tinyFragment) {
        fragment = tinyFragment;
    }

    public static ResultCallback create(TinyFragment tinyFragment) {
        return newInstance(tinyFragment);
    }

    @Override
    public final void onResult(Result result) {
        fragment.handleResult(result);
    }

    private static ResultCallback newInstance(TinyFragment tinyFragment) {
        return new TinyFragmentResultListener(tinyFragment);
    }
}
