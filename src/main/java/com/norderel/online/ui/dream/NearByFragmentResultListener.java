/*
 * Network result callback that passes each Result unchanged to NearByFragment.handleResult.
 * Callers get it only through create, which calls newInstance because the constructor is private.
 * The fragment reference is fixed for the callback's life.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class NearByFragmentResultListener implements ResultCallback {
    private final NearByFragment fragment;

    private NearByFragmentResultListener(NearByFragment nearByFragment) {
        fragment = nearByFragment;
    }

    public static ResultCallback create(NearByFragment nearByFragment) {
        return newInstance(nearByFragment);
    }

    @Override
    public final void onResult(Result result) {
        fragment.handleResult(result);
    }

    private static ResultCallback newInstance(NearByFragment nearByFragment) {
        return new NearByFragmentResultListener(nearByFragment);
    }
}
