/*
 * Any object event reloads the friend list through refreshFriends. The payload and action are
 * ignored, so every notification triggers a reload.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

class FriendRefreshListener implements ObjectListener {
    final FriendFragment fragment;

    FriendRefreshListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    @Override
    public void onEvent(Serializable serializable, int action) {
        fragment.refreshFriends();
    }
}
