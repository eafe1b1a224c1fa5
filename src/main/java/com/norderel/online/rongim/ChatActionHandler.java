/*
 * Maps each connector action onto the manager's screens, dismissing its loading dialog before a
 * chat or customer-service screen opens. Group chats and the conversation list first run a group
 * sync and then continue in a callback that holds this handler, reaching the manager through its
 * field.
 */
package com.norderel.online.rongim;

import com.norderel.online.rongim.connect.ChatAction;

import io.rong.imlib.model.Conversation;

class ChatActionHandler extends ChatAction {

    final RongImManager manager;

    ChatActionHandler(RongImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCustomer() {
        manager.loadingDialog.dismiss();
        manager.openCustomerService();
    }

    @Override
    public void onChat() {
        // Only a group conversation needs the sync first; a null conversation or any other type
        // opens the chat at once.
        if (manager.conversation.getrConversation() != null && manager.conversation.getrConversation().getConversationType() == Conversation.ConversationType.GROUP) {
            RongGroupSync.getInstance(manager.context)
                    .syncAllWithCallback(new ConfirmCallback(this));
        } else {
            manager.loadingDialog.dismiss();
            manager.openChat();
        }
    }

    @Override
    public void onConversationList() {
        RongGroupSync.getInstance(manager.context)
                .syncAllWithCallback(new ConversationCallback(this));
    }

    @Override
    public void onNothing() {
        RongGroupSync.getInstance(manager.context).syncAll();
    }

    @Override
    public void onDismiss() {
        manager.loadingDialog.dismiss();
    }
}
