/*
 * Opens the profile sub-activity (id 6) for a message's author. It passes the given Friend as it
 * is, with no id copying and no FragmentID.
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.view.View;

import com.norderel.online.model.Friend;

class DreamCircleMessageAuthorClickListener implements View.OnClickListener {
    final DreamCircleMessageFragment fragment;
    final Friend friend;

    DreamCircleMessageAuthorClickListener(final DreamCircleMessageFragment fragment, final Friend friend) {
        super();
        this.fragment = fragment;
        this.friend = friend;
    }

    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("friend_info", this.friend);
        this.fragment.startSubActivity(6, bundle);
    }
}
