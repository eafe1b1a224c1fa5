/*
 * Hands the async network Result straight to PublishTinyCreateFragment.onGoodsLoaded, which does
 * any parsing and flag checks; the callback keeps no state and is obtained through create.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class TinyCreateResultCallback implements ResultCallback {
    private final PublishTinyCreateFragment fragment;

    private TinyCreateResultCallback(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(PublishTinyCreateFragment fragment) {
        return new TinyCreateResultCallback(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.onGoodsLoaded(result);
    }
}
