/*
 * Opens the profile sub-activity (id 6) for a friend shown on the detail screen, such as one in
 * the like list.
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.view.View;

import com.norderel.online.model.Friend;

class DailyDetailFriendClickListener implements View.OnClickListener {
    final DailyDetailFragment fragment;
    final Friend friend;

    DailyDetailFriendClickListener(final DailyDetailFragment fragment, final Friend friend) {
        super();
        this.fragment = fragment;
        this.friend = friend;
    }

    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        // Copies the user id into the friend-id field of the same Friend object before it is
        // passed. This changes the list entry itself.
        this.friend.setnFriendID(this.friend.getnUserID());
        // Besides the friend, it also passes FragmentID 6 in the bundle.
        bundle.putInt("FragmentID", 6);
        bundle.putSerializable("friend_info", this.friend);
        this.fragment.startSubActivity(6, bundle);
    }
}
