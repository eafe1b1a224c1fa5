/*
 * Integer event listener that, for each follow-status event, has ListUpdater apply the value to
 * the fragment's friendList and refresh its friendAdapter.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class CheckAttentionPageCallback implements IntListener {
    final CheckAttentionFragment fragment;

    CheckAttentionPageCallback(final CheckAttentionFragment checkAttentionFragment) {
        fragment = checkAttentionFragment;
    }

    @Override
    public void onEvent(int followStatus) {
        // Both fields are read when the event arrives, so the list and adapter the fragment holds
        // at that moment are the ones used.
        ListUpdater.notifyFriendChanged(followStatus, fragment.friendList, fragment.friendAdapter);
    }
}
