/*
 * ChangeListener that finds the first Friend in the fragment's friendList whose nFriendID equals
 * friendId, sets its role to the given value and refreshes friendAdapter. An id with no match
 * leaves both untouched.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.ChangeListener;

class FriendRoleCallback implements ChangeListener {
    final JoinPersonFragment fragment;

    FriendRoleCallback(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int friendId, int role) {
        for (Friend item : fragment.friendList) {
            if (item.getnFriendID() == friendId) {
                item.setnRole(role);
                fragment.friendAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
