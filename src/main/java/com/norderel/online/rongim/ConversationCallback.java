/*
 * Continues a conversation-list request after the group sync, starting the conversation loader and
 * then the chat session whatever result the sync reports.
 */
package com.norderel.online.rongim;

import com.norderel.online.rongim.listener.BooleanCallback;

class ConversationCallback implements BooleanCallback {
    final ChatActionHandler handler;

    ConversationCallback(ChatActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean result) {
        handler.manager.startConversationLoader();
        handler.manager.startChatSession();
    }
}
