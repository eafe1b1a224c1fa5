package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Hands every result to fragment.handleDreamResult unfiltered. This class adds no checks of its own.
 */
final class DreamBagStatusListener implements ResultCallback {
    private final DreamBagDetailFragment fragment;

    private DreamBagStatusListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(DreamBagDetailFragment fragment) {
        return new DreamBagStatusListener(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.handleDreamResult(result);
    }
}
