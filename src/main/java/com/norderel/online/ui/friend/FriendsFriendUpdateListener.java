/*
 * Passes a changed user id to ListUpdater.notifyFriendChanged, together with
 * FriendsFriendFragment's friends list and adapter, whenever its event fires.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class FriendsFriendUpdateListener implements IntListener {
    final FriendsFriendFragment fragment;

    FriendsFriendUpdateListener(FriendsFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        ListUpdater.notifyFriendChanged(userId, fragment.friends, fragment.friendAdapter);
    }
}
