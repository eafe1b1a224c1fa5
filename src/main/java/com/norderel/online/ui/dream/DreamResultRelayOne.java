/*
 * Forwards a network result to DreamFragment.onNewestResult, so the fragment handles it while this
 * object is what gets passed as the request callback.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;


final /* synthetic */ class DreamResultRelayOne implements ResultCallback {
    private final DreamFragment fragment;

    private DreamResultRelayOne(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new callback bound to the given fragment.
     */
    public static ResultCallback create(DreamFragment dreamFragment) {
        return new DreamResultRelayOne(dreamFragment);
    }

    private static ResultCallback newInstance(DreamFragment dreamFragment) {
        return new DreamResultRelayOne(dreamFragment);
    }

    @Override
    public void onResult(Result result) {
        this.fragment.onNewestResult(result);
    }
}
