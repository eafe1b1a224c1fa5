/*
 * Stops the fragment's team-list request when the user cancels the dialog; the null check covers a
 * cancel that arrives before any request was started.
 */
package com.norderel.online.ui.friend;

import android.content.DialogInterface;

/** 用户主动取消获得志愿者团队列表监听器 */
class AddVolunteerCancelListener implements DialogInterface.OnCancelListener {

    final AddVolunteerFragment fragment;

    AddVolunteerCancelListener(AddVolunteerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (fragment.teamListTask != null) {
            fragment.teamListTask.cancel();
        }
    }

}
