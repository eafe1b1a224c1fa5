/*
 * On confirm, closes the confirm dialog first and then calls the fragment's deleteTeam, so the
 * dialog is gone before the removal starts.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.view.ConfirmDialog;

/** 志愿者职务确认监听器 */
class VolunteerPostConfirmListener implements ConfirmDialog.ConfirmListener {

    final SetVolunteerPostFragment fragment;

    VolunteerPostConfirmListener(SetVolunteerPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment. confirmDialog.dismiss();
        fragment.deleteTeam();
    }

}
