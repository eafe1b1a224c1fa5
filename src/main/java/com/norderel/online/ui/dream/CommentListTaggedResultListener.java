/*
 * Result callback that holds a string tag set at creation and passes that tag with each Result to
 * CommentListFragment.onSendResult. One fragment method can then tell apart responses from
 * listeners made with different tags. Instances come only through create and newInstance.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class CommentListTaggedResultListener implements ResultCallback {
    private final CommentListFragment fragment;
    /**
     * The tag is fixed for each instance, so each distinct tag needs its own listener.
     */
    private final String tag;

    private CommentListTaggedResultListener(CommentListFragment commentListFragment, String tag) {
        fragment = commentListFragment;
        this.tag = tag;
    }

    public static ResultCallback create(CommentListFragment commentListFragment, String tag) {
        return newInstance(commentListFragment, tag);
    }

    @Override
    public final void onResult(Result result) {
        fragment.onSendResult(tag, result);
    }

    private static ResultCallback newInstance(CommentListFragment commentListFragment, String
            tag) {
        return new CommentListTaggedResultListener(commentListFragment, tag);
    }
}
