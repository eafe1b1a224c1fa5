/*
 * Made only through its factory, this callback forwards every request result unchanged to
 * fragment.onDetailLoaded, which does all the handling.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * 摘星——好货想买——提交请求后
 */
final class DreamSubmitCallback implements ResultCallback {
    private final PublishDreamFragment fragment;

    private DreamSubmitCallback(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(PublishDreamFragment fragment) {
        DreamSubmitCallback callback = new DreamSubmitCallback(fragment);
        return callback;
    }

    @Override
    public void onResult(Result result) {
        fragment.onDetailLoaded(result);
    }
}
