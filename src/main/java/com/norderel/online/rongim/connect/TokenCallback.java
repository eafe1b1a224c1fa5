/*
 * Bridges the token task to the connector: token text starts the IM connection, while the plain
 * confirm, sent on failure, calls the stored action's dismiss hook.
 */
package com.norderel.online.rongim.connect;

import com.norderel.online.rongim.listener.TextCallback;

class TokenCallback implements TextCallback {
    final RongConnector connector;

    TokenCallback(RongConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onConfirmWithText(String text) {
        connector.connectRong(text);
    }

    @Override
    public void onConfirm() {
        connector.chatAction.onDismiss();
    }
}
