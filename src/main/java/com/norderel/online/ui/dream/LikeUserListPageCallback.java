/*
 * Integer event listener that has ListUpdater apply each follow-status value to the fragment's
 * friends list and adapter. Both fields are read when the event arrives.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class LikeUserListPageCallback implements IntListener {
    final LikeUserListFragment fragment;

    LikeUserListPageCallback(LikeUserListFragment likeUserListFragment) {
        fragment = likeUserListFragment;
    }

    @Override
    public void onEvent(int followStatus) {
        ListUpdater.notifyFriendChanged(followStatus, fragment.friends, fragment.adapter);
    }
}
