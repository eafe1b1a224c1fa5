/*
 * Applies a state change from an event to the verification list. Payloads that are null or not a
 * VerifyMessage are dropped; a REFRESH operation starts a header refresh, and any other operation
 * is passed with the message to updateMessageState.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.VerifyMessage;
import com.norderel.online.util.VerifyActions;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

/** 用户更改好友请求列表项状态监听器 */
class VerifyItemEventListener implements ObjectListener {

    final VerifyMessageFragment fragment;

    /** 用户更改好友请求列表项状态监听器 */
    VerifyItemEventListener(VerifyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Serializable payload, int operation) {
        if (payload != null) {
            VerifyMessage message = payload instanceof VerifyMessage ? (VerifyMessage) payload : null;
            if (message != null) {
                if (operation == VerifyActions.VerifyAction.REFRESH) {
                    fragment.pullToRefreshView.startHeaderRefresh();
                } else {
                    fragment.updateMessageState(message, operation);
                }
            }
        }
    }

}
