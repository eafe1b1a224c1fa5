/*
 * Dialog cancel listener that forwards each cancel, with the same dialog, to
 * CommentListFragment.onProgressCancel. Callers get instances only through create, which calls
 * newInstance because the constructor is private.
 */
package com.norderel.online.ui.dream;

import android.content.DialogInterface;

final class CommentListCancelListener implements DialogInterface.OnCancelListener {
    private final CommentListFragment fragment;

    private CommentListCancelListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    /**
     * The return type is the plain OnCancelListener interface, so callers never see this class or
     * its fragment field.
     */
    public static DialogInterface.OnCancelListener create(CommentListFragment commentListFragment) {
        return newInstance(commentListFragment);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.onProgressCancel(dialogInterface);
    }

    private static DialogInterface.OnCancelListener newInstance(CommentListFragment commentListFragment) {
        return new CommentListCancelListener(commentListFragment);
    }
}
