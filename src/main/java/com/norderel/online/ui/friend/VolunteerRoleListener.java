/*
 * Applies a role change event to the shown volunteer list: the first friend with the matching id
 * gets the new role and the list is redrawn; unknown ids change nothing.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.ChangeListener;

/** 志愿者团队职务更改监听器 */
class VolunteerRoleListener implements ChangeListener {

    final VolunteerFragment fragment;

    VolunteerRoleListener(VolunteerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int userId, int role) {
        for (Friend friend : fragment.volunteers) {
            if (friend.getnFriendID() == userId) {
                friend.setnRole(role);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
