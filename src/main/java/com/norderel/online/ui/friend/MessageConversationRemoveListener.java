/*
 * When an event names a user id, removes that user's conversation from MessageFragment's list and
 * from its chat helper, then refreshes the adapter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.UIConversion;
import com.norderel.online.util.event.callback.IntListener;

class MessageConversationRemoveListener implements IntListener {
    final MessageFragment fragment;

    MessageConversationRemoveListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        // Does nothing unless the fragment's list, chat helper and adapter all exist.
        if (fragment.conversations != null && fragment.chatHelper != null && fragment.conversationAdapter != null) {
            UIConversion toRemove = null;
            // Only the first conversation whose user matches is taken; entries without a user are
            // skipped.
            for (UIConversion conversation : fragment.conversations) {
                if (conversation.getUser() != null) {
                    if (conversation.getUser().getnUserID() == userId) {
                        toRemove = conversation;
                        break;
                    }
                }
            }
            // The match is removed after the loop rather than inside the for-each.
            if (toRemove != null) {
                fragment.conversations.remove(toRemove);
                // A conversation without an rConversation is only dropped from the list.
                if (toRemove.getrConversation() != null) {
                    fragment.chatHelper.removeConversation(toRemove.getrConversation());
                }
                fragment.conversationAdapter.notifyDataSetChanged();
            }
        }
    }
}
