/*
 * Opens the profile sub-activity (id 6) for a diary's author when the author's view is clicked. It
 * builds a new Friend from the diary's name, avatar and user id, and passes it in the bundle under
 * "friend_info".
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.view.View;

import com.norderel.online.model.Data;
import com.norderel.online.model.Friend;

class DailyDetailAuthorClickListener implements View.OnClickListener {
    final DailyDetailFragment fragment;
    final Data data;

    DailyDetailAuthorClickListener(final DailyDetailFragment fragment, final Data data) {
        super();
        this.fragment = fragment;
        this.data = data;
    }

    public void onClick(final View view) {
        final Friend friend = new Friend();
        friend.setStrRealName(this.data.getStrRealName());
        friend.setStrAvatar(this.data.getStrAvatar());
        // The diary's user id goes into the friend-id field, because that is the field the target
        // screen receives as the friend's id.
        friend.setnFriendID(this.data.getnUserID());
        final Bundle bundle = new Bundle();
        bundle.putSerializable("friend_info", friend);
        this.fragment.startSubActivity(6, bundle);
    }
}
