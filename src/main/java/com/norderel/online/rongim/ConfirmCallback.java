/*
 * Finishes a group chat request after the sync: the loading dialog is dismissed in every case, but
 * the chat opens only when the sync reports success.
 */
package com.norderel.online.rongim;

import com.norderel.online.rongim.listener.BooleanCallback;

class ConfirmCallback implements BooleanCallback {
    final ChatActionHandler handler;

    ConfirmCallback(ChatActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean syncedGroup) {
        handler.manager.loadingDialog.dismiss();
        if (syncedGroup) {
            handler.manager.openChat();
        }
    }
}
