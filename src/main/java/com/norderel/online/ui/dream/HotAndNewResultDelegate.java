/*
 * Forwards a network result to HotAndNewFragment.handleListResult, so the fragment handles it
 * while this object is what gets passed as the request callback.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;


final /* synthetic */ class HotAndNewResultDelegate implements ResultCallback {
    private final HotAndNewFragment fragment;

    private HotAndNewResultDelegate(HotAndNewFragment hotAndNewFragment) {
        this.fragment = hotAndNewFragment;
    }

    /**
     * Each call returns a new callback bound to the given fragment; each request can take its own
     * instance.
     */
    public static ResultCallback create(HotAndNewFragment hotAndNewFragment) {
        return new HotAndNewResultDelegate(hotAndNewFragment);
    }

    private static ResultCallback newInstance(HotAndNewFragment hotAndNewFragment) {
        return new HotAndNewResultDelegate(hotAndNewFragment);
    }

    @Override
    public void onResult(Result result) {
        this.fragment.handleListResult(result);
    }
}
