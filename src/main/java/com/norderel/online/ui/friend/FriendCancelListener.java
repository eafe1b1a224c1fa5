/*
 * When the attached dialog is cancelled, the fragment's delete task is cancelled if one exists; a
 * null task is skipped.
 */
package com.norderel.online.ui.friend;

import android.content.DialogInterface;

class FriendCancelListener implements DialogInterface.OnCancelListener {
    final FriendFragment fragment;

    FriendCancelListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (fragment.deleteTask != null) {
            fragment.deleteTask.cancel();
        }
    }
}
