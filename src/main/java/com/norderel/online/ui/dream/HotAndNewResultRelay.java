/*
 * Forwards a network result to HotAndNewFragment.handleNewResult, so the fragment handles it while
 * this object is what gets passed as the request callback.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;


final /* synthetic */ class HotAndNewResultRelay implements ResultCallback {
    private final HotAndNewFragment fragment;

    private HotAndNewResultRelay(HotAndNewFragment hotAndNewFragment) {
        this.fragment = hotAndNewFragment;
    }

    /**
     * Each call returns a new callback bound to the given fragment; each request can take its own
     * instance.
     */
    public static ResultCallback create(HotAndNewFragment hotAndNewFragment) {
        return new HotAndNewResultRelay(hotAndNewFragment);
    }

    private static ResultCallback newInstance(HotAndNewFragment hotAndNewFragment) {
        return new HotAndNewResultRelay(hotAndNewFragment);
    }

    @Override
    public void onResult(Result result) {
        this.fragment.handleNewResult(result);
    }
}
