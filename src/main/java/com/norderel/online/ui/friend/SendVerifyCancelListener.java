/*
 * Cancels the fragment's outstanding friend-verification request when the user cancels the dialog;
 * nothing happens while mRequest is still null.
 */
package com.norderel.online.ui.friend;

import android.content.DialogInterface;

/** 发送好友验证用户主动取消监听器 */
class SendVerifyCancelListener implements DialogInterface.OnCancelListener {

    final SendVerifyFragment fragment;

    SendVerifyCancelListener(SendVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (fragment.mRequest != null) {
            fragment.mRequest.cancel();
        }
    }

}
