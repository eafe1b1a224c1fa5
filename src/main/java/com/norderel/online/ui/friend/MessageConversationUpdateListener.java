/*
 * Refreshes MessageFragment's conversation adapter when an event names a user who appears in one
 * of its conversations; events for any other user cause no redraw.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.UIConversion;
import com.norderel.online.util.event.callback.IntListener;

class MessageConversationUpdateListener implements IntListener {
    final MessageFragment fragment;

    MessageConversationUpdateListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.conversations != null) {
            for (UIConversion conversation : fragment.conversations) {
                if (conversation.getUser() != null) {
                    if (conversation.getUser().getnUserID() == userId) {
                        // One match is enough, since notifyDataSetChanged redraws the whole list.
                        fragment.conversationAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
