package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Hands every result to fragment.onPartnersLoaded whatever it contains. This class adds no checks
 * of its own.
 */
final class DreamBagResultListener implements ResultCallback {
    private final DreamBagDetailFragment fragment;

    private DreamBagResultListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(DreamBagDetailFragment fragment) {
        return new DreamBagResultListener(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.onPartnersLoaded(result);
    }
}
