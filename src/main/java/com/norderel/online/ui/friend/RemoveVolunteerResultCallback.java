/*
 * Handles the reply to removing a friend from the volunteer team: on success it broadcasts the
 * friend id to removal listeners, shows a success toast and closes the screen; a flag of 0 shows
 * the server error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.VolunteerRemoveNotifier;

/** 移出志愿者团队回调 */
class RemoveVolunteerResultCallback implements ResultCallback {

    final SetVolunteerPostFragment fragment;

    RemoveVolunteerResultCallback(SetVolunteerPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            VolunteerRemoveNotifier.getInstance().notifyEvent(fragment.friend.getnFriendID());
            ToastUtils.showShortToast(R.string.success_remove_volunteer);
            fragment.onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Closes the dialog whatever the flag, including values other than 0 and 1, which show no
        // toast.
        fragment.loadingDialog.dismiss();
    }

}
