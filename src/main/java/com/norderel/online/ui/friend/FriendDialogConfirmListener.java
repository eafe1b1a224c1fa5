/*
 * Confirming the prompt first dismisses the fragment's confirm dialog and then calls deleteFriend
 * on the fragment.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.view.ConfirmDialog;

class FriendDialogConfirmListener implements ConfirmDialog.ConfirmListener {
    final FriendFragment fragment;

    FriendDialogConfirmListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    @Override
    public void onConfirm() {
        fragment.confirmDialog.dismiss();
        fragment.deleteFriend();
    }
}
