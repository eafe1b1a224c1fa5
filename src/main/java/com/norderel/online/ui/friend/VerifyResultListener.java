/*
 * Marks the displayed friend as a friend when an accepted verification arrives for them. The event
 * must carry a VerifyMessage with request id 0, a friend id equal to the shown friend's, and the
 * ACCEPTED action. The status is then set to 1 and the friend info is redrawn.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.VerifyMessage;
import com.norderel.online.util.VerifyActions;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

class VerifyResultListener implements ObjectListener {
    final FriendDetailFragment fragment;

    VerifyResultListener(FriendDetailFragment friendDetailFragment) {
        this.fragment = friendDetailFragment;
    }

    @Override
    public void onEvent(Serializable serializable, int action) {
        // Payloads that are not a VerifyMessage leave msg null and fall through without effect.
        VerifyMessage msg = null;
        if (serializable != null) {
            if (serializable instanceof VerifyMessage) {
                msg = (VerifyMessage) serializable;
            }
            if (msg != null && msg.getnRequestID() == 0 && fragment.friend != null
                    && fragment.friend.getnFriendID() == msg.getnFriendID() && action == VerifyActions.VerifyAction.ACCEPTED) {
                fragment.friend.setnFriendStatus(1);
                fragment.refreshFriendInfo();
            }
        }
    }
}
