/*
 * Network result callback that passes each Result unchanged to
 * CommentListFragment.onCommentListResult. Instances are built by create, then newInstance, then
 * the private constructor, and the fragment reference stays fixed for the listener's life.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class CommentListResultListener implements ResultCallback {
    private final CommentListFragment fragment;

    private CommentListResultListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    public static ResultCallback create(CommentListFragment commentListFragment) {
        return newInstance(commentListFragment);
    }

    @Override
    public final void onResult(Result result) {
        // No null or flag check is made here, so the fragment method receives the raw result.
        fragment.onCommentListResult(result);
    }

    private static ResultCallback newInstance(CommentListFragment commentListFragment) {
        return new CommentListResultListener(commentListFragment);
    }
}
