/*
 * Forwards a change event's id and second value unchanged to ListUpdater.updatePraise, together
 * with the fragment's diary list and adapter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.ChangeListener;

class DiaryMoveListener implements ChangeListener {

    final FriendDailyListFragment fragment;

    DiaryMoveListener(FriendDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int id, int up) {
        ListUpdater.updatePraise(id, up, fragment.dailyList, fragment.dailyAdapter);
    }

}
