/*
 * Posts message 1 to MessageFragment's handler for every event, ignoring the type value, so the
 * work runs on the handler's thread.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.util.event.callback.IntListener;

class MessageUpdateListener implements IntListener {
    final MessageFragment fragment;

    MessageUpdateListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type) {
        fragment.handler.obtainMessage(1).sendToTarget();
    }
}
