/*
 * Event listener for the friend diary list that passes a diary id, with the fragment's diary list
 * and adapter, to ListUpdater.incrementCommentCount.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class DiaryDeleteListener implements IntListener {

    final FriendDailyListFragment fragment;

    DiaryDeleteListener(FriendDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int id) {
        ListUpdater.incrementCommentCount(id, fragment.dailyList, fragment.dailyAdapter);
    }

}
