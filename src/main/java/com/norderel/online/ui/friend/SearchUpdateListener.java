/*
 * Passes a changed user id to ListUpdater.notifyFriendChanged, together with
 * FriendSearchFragment's results list and adapter, whenever its event fires.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class SearchUpdateListener implements IntListener {
    final FriendSearchFragment fragment;

    SearchUpdateListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        ListUpdater.notifyFriendChanged(userId, fragment.results, fragment.resultAdapter);
    }
}
