package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Hands every result to fragment.bindFollowerList unfiltered. This class adds no checks of its own.
 */
final class DreamBagDataListener implements ResultCallback {
    private final DreamBagDetailFragment fragment;

    private DreamBagDataListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(DreamBagDetailFragment fragment) {
        return new DreamBagDataListener(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.bindFollowerList(result);
    }
}
