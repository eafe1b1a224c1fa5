/*
 * Handles the reply to the volunteer-team list request: on success it replaces the fragment's
 * friend list and role count and redraws, and a flag of 0 shows the server error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

/** 获得志愿者团队列表回调 */
class AddVolunteerResultCallback implements ResultCallback {

    final AddVolunteerFragment fragment;

    AddVolunteerResultCallback(AddVolunteerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Success also needs a non-null team list; a flag of 1 with a null list falls through and
        // keeps the old list.
        if (result.getnFlag() == 1 && result.getTeamList() != null) {
            fragment.dreamRoleCount = result.getnVolunteerCount();
            fragment.friendList.clear();
            fragment.friendList.addAll(result.getTeamList());

            fragment.refreshVolunteers();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Reached for every flag value, so the dialog closes whatever the reply.
        fragment.loadingDialog.dismiss();
    }

}
