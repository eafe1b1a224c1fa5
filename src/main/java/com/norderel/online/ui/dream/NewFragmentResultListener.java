/*
 * Network result callback that passes each Result unchanged to NewFragment.handleResult. Callers
 * get it only through create and newInstance, because the constructor is private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class NewFragmentResultListener implements ResultCallback {
    private final NewFragment fragment;

    private NewFragmentResultListener(NewFragment newFragment) {
        fragment = newFragment;
    }

    public static ResultCallback create(NewFragment newFragment) {
        return newInstance(newFragment);
    }

    @Override
    public final void onResult(Result result) {
        fragment.handleResult(result);
    }

    private static ResultCallback newInstance(NewFragment newFragment) {
        return new NewFragmentResultListener(newFragment);
    }
}
