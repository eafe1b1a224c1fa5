/*
 * Handles the server result of deleting a friend. The loading dialog is closed first. A flag of 1
 * shows a success toast, updates the integral, notifies the progress registry with the pending
 * delete id and removes the friend from the list. A flag of 0 shows the server's error text.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.ProgressRegistry;

class DeleteFriendCallback implements ResultCallback {
    final FriendFragment fragment;

    DeleteFriendCallback(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        // Flags other than 1 and 0 only close the dialog.
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_delete_friend);
            MeFragment.updateIntegral(false, 10);
            ProgressRegistry.getInstance().notifyEvent(fragment.pendingDeleteId);
            fragment.removeDeletedFriend();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
