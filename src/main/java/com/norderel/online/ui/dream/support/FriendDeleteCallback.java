/*
 * IntListener that passes the int it receives, along with the owning JoinPersonFragment's
 * friendList and friendAdapter, to ListUpdater.notifyFriendChanged.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class FriendDeleteCallback implements IntListener {
    final JoinPersonFragment fragment;

    FriendDeleteCallback(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int result) {
        ListUpdater.notifyFriendChanged(result, fragment.friendList, fragment.friendAdapter);
    }
}
