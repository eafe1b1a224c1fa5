/*
 * When an event carries a user id, the friend list is searched for that id and re-sorted on a
 * match. Nothing happens until the filtered list, full list and adapter all exist.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.IntListener;

import java.util.Iterator;

class FriendRemovedListener implements IntListener {
    final FriendFragment fragment;

    FriendRemovedListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.filteredFriends != null && fragment.friends != null && fragment.friendAdapter != null) {
            Iterator<Friend> it = fragment.friends.iterator();
            while (it.hasNext()) {
                // Returning on the first hit means resortFriends runs at most once per event, even
                // if the id appears twice.
                if (it.next().getnFriendID() == userId) {
                    fragment.resortFriends();
                    return;
                }
            }
        }
    }
}
