/*
 * Ties a DreamBagDetailFragment and a fixed index into a ResultCallback, so several callbacks can
 * share fragment.onFollowResult and each result arrives tagged with the index of the callback that
 * received it.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class DreamBagIndexedResultListener implements ResultCallback {
    private final DreamBagDetailFragment fragment;
    /**
     * Set once at creation, so the same value is sent with every result this instance delivers.
     */
    private final int index;

    private DreamBagIndexedResultListener(DreamBagDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static ResultCallback create(DreamBagDetailFragment fragment, int index) {
        return new DreamBagIndexedResultListener(fragment, index);
    }

    @Override
    public void onResult(Result result) {
        fragment.onFollowResult(index, result);
    }
}
