/*
 * Redraws the verification list when an event's user id matches the friend id of any shown
 * request; one match is enough, so the loop stops there, and a null list or adapter skips the
 * check.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.VerifyMessage;
import com.norderel.online.util.event.callback.IntListener;

/** 好友信息变更时刷新验证列表 */
class VerifyFriendEventListener implements IntListener {

    final VerifyMessageFragment fragment;

    VerifyFriendEventListener(VerifyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.displayList != null && fragment.adapter != null) {
            for (VerifyMessage message : fragment.displayList) {
                if (message.getnFriendID() == userId) {
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
