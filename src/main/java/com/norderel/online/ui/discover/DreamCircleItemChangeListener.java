/*
 * Applies a like change for a diary to the dream-circle list through ListUpdater.updatePraise,
 * which gets the list and the adapter to redraw.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.ChangeListener;

class DreamCircleItemChangeListener implements ChangeListener {
    final DreamCircleFragment fragment;

    DreamCircleItemChangeListener(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onChanged(final int diaryId, final int state) {
        ListUpdater.updatePraise(diaryId, state, this.fragment.dailyList, this.fragment.adapter);
    }
}
