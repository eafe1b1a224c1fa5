/*
 * Passes a comment-added event for a diary to ListUpdater.incrementCommentCount, which updates the
 * dream-circle list and its adapter.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class DreamCircleItemListener implements IntListener {
    final DreamCircleFragment fragment;

    DreamCircleItemListener(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int diaryId) {
        ListUpdater.incrementCommentCount(diaryId, this.fragment.dailyList, this.fragment.adapter);
    }
}
