/*
 * On confirm, removes the conversation at MessageFragment's longClickPosition from the chat helper
 * and from the list, closes the menu and refreshes the adapter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.view.ConfirmDialog;

class MessageDeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    final MessageFragment fragment;

    MessageDeleteConfirmListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Acts only for a nonzero position; resetting it to 0 afterwards makes a second confirm do
        // nothing.
        if (fragment.longClickPosition != 0) {
            fragment.conversationMenu.dismiss();
            fragment.chatHelper.removeConversation(fragment.conversations.get(fragment.longClickPosition).getrConversation());
            fragment.conversations.remove(fragment.longClickPosition);
            fragment.conversationAdapter.notifyDataSetChanged();
            fragment.longClickPosition = 0;
        }
    }
}
