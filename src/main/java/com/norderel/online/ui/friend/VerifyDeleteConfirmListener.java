/*
 * Runs when the user confirms deleting the selected friend request. If its id is in dreamRequests,
 * the fragment's rejectPartner handles it; otherwise a DELETE verify call goes to the server and
 * the selection is cleared. Both paths close the confirm dialog.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.account.AccountApi;
import com.norderel.online.util.VerifyActions;
import com.norderel.online.view.ConfirmDialog;

/** 好友请求删除确认监听器 */
class VerifyDeleteConfirmListener implements ConfirmDialog.ConfirmListener {

    final VerifyMessageFragment fragment;

    VerifyDeleteConfirmListener(VerifyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        boolean isdream = false;
        for(int i = 0; i < fragment.dreamRequests.size(); i ++) {
            if(fragment.selectedMessage.getnRequestID() == fragment.dreamRequests.get(i).getnRequestID()) {
                isdream = true;
                break;
            }
        }

        if(isdream) {
            fragment.rejectPartner(fragment.selectedMessage.getnRequestID());
            fragment.confirmDialog.dismiss();
        } else {
            AccountApi.verifyAddRequest(fragment.hostActivity,  fragment.selectedMessage, VerifyActions.VerifyAction.DELETE);
            // Cleared only on this path; after rejectPartner, selectedMessage keeps its value.
            fragment.selectedMessage = null;
            fragment.confirmDialog.dismiss();
        }
    }

}
