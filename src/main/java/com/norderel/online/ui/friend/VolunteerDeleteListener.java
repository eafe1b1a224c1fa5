/*
 * On an event with a user id, passes that id with the fragment's volunteer list and adapter to
 * ListUpdater.notifyFriendChanged; this class touches neither directly.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.IntListener;

class VolunteerDeleteListener implements IntListener {

    final VolunteerFragment fragment;

    VolunteerDeleteListener(VolunteerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        ListUpdater.notifyFriendChanged(userId, fragment.volunteers, fragment.adapter);
    }

}
