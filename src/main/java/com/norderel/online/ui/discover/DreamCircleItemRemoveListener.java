/*
 * Passes a user-change event to ListUpdater.notifyDailyByUser, so the dream-circle list can redraw
 * that user's diaries.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class DreamCircleItemRemoveListener implements IntListener {
    final DreamCircleFragment fragment;

    DreamCircleItemRemoveListener(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int userId) {
        ListUpdater.notifyDailyByUser(userId, this.fragment.dailyList, this.fragment.adapter);
    }
}
