/*
 * Runnable that scrolls the comment list fragment back to the top when it runs. Callers build it
 * through create, which calls newInstance around the private constructor. Whoever posts or runs it
 * decides when and on which thread the scroll happens.
 */
package com.norderel.online.ui.dream;

final class CommentListRefreshRunnable implements Runnable {
    private final CommentListFragment fragment;

    private CommentListRefreshRunnable(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    public static Runnable create(CommentListFragment commentListFragment) {
        return newInstance(commentListFragment);
    }

    @Override
    public final void run() {
        fragment.scrollToTop();
    }

    private static Runnable newInstance(CommentListFragment commentListFragment) {
        return new CommentListRefreshRunnable(commentListFragment);
    }
}
