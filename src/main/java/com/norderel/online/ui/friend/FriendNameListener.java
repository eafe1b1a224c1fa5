/*
 * Updates the remark shown on the friend detail page when an event names the displayed friend's
 * id. Events for other users, or ones arriving before friend is set, are ignored.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.callback.IntListener;

class FriendNameListener implements IntListener {
    final FriendDetailFragment fragment;

    FriendNameListener(FriendDetailFragment friendDetailFragment) {
        this.fragment = friendDetailFragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.friend != null && fragment.friend.getnFriendID() == userId) {
            // The remark text is read back from preferences; the event only carries the id.
            fragment.remarkView.setText(PrefsUtil.getRemark(fragment.friend.getnFriendID()));
        }
    }

}
