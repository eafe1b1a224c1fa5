/*
 * Result callback for the wish-goods category request, made only through its factory. The factory
 * captures editMode when the callback is created. Every result is forwarded with that flag to
 * fragment.onCategoriesLoaded, so a result is handled in the mode that was set when its callback
 * was built.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * 摘星——好货想买——请求分类数据返回
 */
final class DreamRequestCallback implements ResultCallback {
    private final PublishDreamFragment fragment;
    private final boolean editMode;

    private DreamRequestCallback(PublishDreamFragment fragment, boolean editMode) {
        this.fragment = fragment;
        this.editMode = editMode;
    }

    public static ResultCallback create(PublishDreamFragment fragment, boolean editMode) {
        DreamRequestCallback callback = new DreamRequestCallback(fragment, editMode);
        return callback;
    }

    @Override
    public void onResult(Result result) {
        fragment.onCategoriesLoaded(editMode, result);
    }
}
