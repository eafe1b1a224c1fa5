/*
 * Touch listener that returns whatever CommentListFragment.onListTouch returns for the view and
 * event, so the fragment alone decides whether the touch is consumed. Instances come from create
 * and newInstance around the private constructor.
 */
package com.norderel.online.ui.dream;

import android.view.MotionEvent;
import android.view.View;

final class CommentListTouchListener implements View.OnTouchListener {
    private final CommentListFragment fragment;

    private CommentListTouchListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    public static View.OnTouchListener create(CommentListFragment commentListFragment) {
        return newInstance(commentListFragment);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Under the View.OnTouchListener contract, true marks the event as consumed and false lets
        // the view go on handling it.
        return fragment.onListTouch(view, motionEvent);
    }

    private static View.OnTouchListener newInstance(CommentListFragment commentListFragment) {
        return new CommentListTouchListener(commentListFragment);
    }
}
