/*
 * Handles the friend list response. On success, the whole result is stored as JSON under the
 * friend-list cache key and the list is rendered. Each friend's id, gender, real name and avatar
 * are then saved through PrefsUtil. A flag of 0 shows the error as a long toast.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

import java.util.List;

class FriendListCallback implements ResultCallback {
    final FriendFragment fragment;

    FriendListCallback(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            List<Friend> friendList = result.getFriendList();
            PrefsUtil.putStringByRes(R.string.Cache_Friend_List,
                    JsonUtil.toJson(result));

            fragment.renderFriends(friendList);

            // The success path expects a non-null list; an empty list saves nothing.
            for (Friend next : friendList) {
                PrefsUtil.saveUserBasic(next.getnFriendID(),
                        next.getnGender(),
                        next.getStrRealName(), next.getStrAvatar());
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showLongToast(result.getStrError());
        }
        // The refresh view's completion runs for every flag, so it also ends after errors.
        fragment.refreshView.onRefreshComplete();
    }
}
