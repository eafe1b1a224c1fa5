/*
 * Listener handed one Conversation object from the IM library.
 */
package com.norderel.online.rongim.listener;

import io.rong.imlib.model.Conversation;

public interface ConversationListener {
    void onConversation(Conversation conversation);
}
