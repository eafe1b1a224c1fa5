/*
 * Handles the server reply to a friend remark edit. On success it stores the new remark locally,
 * notifies remark listeners with the friend id, refreshes the chat SDK's cached user info for that
 * friend and leaves the screen; a flag of 0 shows the server error.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.RemarkChangeNotifier;

import io.rong.imkit.RongIM;

/** 修改好友备注回调 */
class EditRemarkResultCallback implements ResultCallback {

    final String remark;
    final EditRemarkFragment fragment;

    EditRemarkResultCallback(EditRemarkFragment fragment, String remark) {
        this.fragment = fragment;
        this.remark = remark;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_set_remark);
            // Stored before the notify and the cache refresh, so listeners reacting to the event
            // can read the new remark.
            PrefsUtil.putRemark(fragment.friend.getnFriendID(), remark);
            RemarkChangeNotifier.getInstance().notifyEvent(fragment.friend.getnFriendID());
            RongIM.getInstance().refreshUserInfoCache(PrefsUtil.buildRongUserInfo(String.valueOf(fragment.friend.getnFriendID())));
            fragment.onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Dismissed for every flag value so the dialog does not stay up.
        fragment.loadingDialog.dismiss();
    }

}
