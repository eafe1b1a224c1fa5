/*
 * Handles the reply to setting a volunteer's post: on success it sends the friend id and the new
 * post value to change listeners, shows a toast and leaves the screen; a flag of 0 shows the
 * server error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.ChangeNotifier;

/** 设置志愿者职务回调 */
class SetVolunteerPostResultCallback implements ResultCallback {

    /**
     * Post value given at construction and passed with the friend id to notifyChanged on success.
     */
    final int post;
    final SetVolunteerPostFragment fragment;

    SetVolunteerPostResultCallback(SetVolunteerPostFragment fragment, int post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            ChangeNotifier.getInstance().notifyChanged(fragment.friend.getnFriendID(), post);
            ToastUtils.showShortToast(R.string.success_set_volunteer_post);
            fragment.onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        fragment. loadingDialog.dismiss();
    }

}
