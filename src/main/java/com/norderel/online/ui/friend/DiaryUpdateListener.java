/*
 * Redraws the diary list when an event names the user whose diaries the fragment shows; a fragment
 * userId of 0 never matches, and a null adapter is skipped.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.event.callback.IntListener;

class DiaryUpdateListener implements IntListener {

    final FriendDailyListFragment fragment;

    DiaryUpdateListener(FriendDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.userId != 0 && fragment. userId == userId && fragment. dailyAdapter != null) {
            fragment.dailyAdapter.notifyDataSetChanged();
        }
    }

}
