/*
 * Removes the first volunteer whose friend id matches the event's user id and redraws the list.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.IntListener;

/** 用户移除志愿者团队监听器 */
class VolunteerRemovedListener implements IntListener {

    final VolunteerFragment fragment;

    VolunteerRemovedListener(VolunteerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        for(Friend friend : fragment.volunteers) {
            if(friend.getnFriendID() == userId) {
                // The break right after remove is needed: continuing the for-each after removing
                // would throw ConcurrentModificationException.
                fragment. volunteers.remove(friend);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
