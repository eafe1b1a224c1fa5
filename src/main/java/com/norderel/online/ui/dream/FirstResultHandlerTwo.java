/*
 * Forwards a network result to FirstFragment.handleSettingResult, so the fragment handles it while
 * this object is what gets passed as the request callback.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;


final /* synthetic */ class FirstResultHandlerTwo implements ResultCallback {
    private final FirstFragment fragment;

    private FirstResultHandlerTwo(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    /**
     * Each call returns a new callback bound to the given fragment.
     */
    public static ResultCallback create(FirstFragment firstFragment) {
        return new FirstResultHandlerTwo(firstFragment);
    }

    private static ResultCallback newInstance(FirstFragment firstFragment) {
        return new FirstResultHandlerTwo(firstFragment);
    }

    @Override
    public void onResult(Result result) {
        this.fragment.handleSettingResult(result);
    }
}
