/*
 * IntListener that treats the received int as a friend id. It removes the first Friend in the
 * fragment's friendList with that nFriendID and refreshes friendAdapter; an unmatched id changes
 * nothing.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.IntListener;

class FriendRemoveCallback implements IntListener {
    final JoinPersonFragment fragment;

    FriendRemoveCallback(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int result) {
        for (Friend item : fragment.friendList) {
            if (item.getnFriendID() == result) {
                fragment.friendList.remove(item);
                fragment.friendAdapter.notifyDataSetChanged();
                // Leaving the for-each right after remove stops the iterator from advancing over
                // the modified list.
                break;
            }
        }
    }
}
