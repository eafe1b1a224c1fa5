/*
 * Integer event listener that passes each received value unchanged to
 * CommentListFragment.notifyUserChanged. Callers get instances only through create and
 * newInstance, because the constructor is private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.IntListener;

final class CommentListPageCallback implements IntListener {
    private final CommentListFragment fragment;

    private CommentListPageCallback(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    public static IntListener create(CommentListFragment commentListFragment) {
        return newInstance(commentListFragment);
    }

    @Override
    public final void onEvent(int i) {
        // The value is neither checked nor mapped here, so its meaning is left entirely to the
        // fragment.
        fragment.notifyUserChanged(i);
    }

    private static IntListener newInstance(CommentListFragment commentListFragment) {
        return new CommentListPageCallback(commentListFragment);
    }
}
