/*
 * Forwards a network result to FirstFragment.handleAdResult, so the fragment handles it while this
 * object is what gets passed as the request callback.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;


final /* synthetic */ class FirstResultHandlerOne implements ResultCallback {
    private final FirstFragment fragment;

    private FirstResultHandlerOne(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    /**
     * Each call returns a new callback bound to the given fragment.
     */
    public static ResultCallback create(FirstFragment firstFragment) {
        return new FirstResultHandlerOne(firstFragment);
    }

    private static ResultCallback newInstance(FirstFragment firstFragment) {
        return new FirstResultHandlerOne(firstFragment);
    }

    @Override
    public void onResult(Result result) {
        this.fragment.handleAdResult(result);
    }
}
