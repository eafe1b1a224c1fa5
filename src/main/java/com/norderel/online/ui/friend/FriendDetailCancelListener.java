/*
 * Cancels the fragment's pending friend-info task when the user cancels the dialog; if no task has
 * been assigned yet, cancelling does nothing.
 */
package com.norderel.online.ui.friend;

import android.content.DialogInterface;

/** 用户取消获取好友详情监听器 */
class FriendDetailCancelListener implements DialogInterface.OnCancelListener {

    final FriendDetailFragment fragment;

    FriendDetailCancelListener(FriendDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (fragment.friendInfoTask != null) {
            fragment.friendInfoTask.cancel();
        }
    }

}
