/*
 * Refreshes the post screen's name text when an event carries the id of the friend it shows;
 * events arriving before friend is set are ignored.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.event.callback.IntListener;

class SetVolunteerPostFriendListener implements IntListener {

    final SetVolunteerPostFragment fragment;

    SetVolunteerPostFriendListener(SetVolunteerPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.friend != null && userId == fragment.friend.getnFriendID()) {
            fragment. updateNameText();
        }
    }
}
