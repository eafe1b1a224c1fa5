/*
 * Writes the friend remarks from the remark-list response into preferences, then forwards the
 * result to an optional wrapped callback.
 */
package com.norderel.online.account;

import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;

import java.util.List;

/**
 * 保存好友备注后回调
 */
final class RemarkListCallback implements ResultCallback {
    final ResultCallback callback;

    RemarkListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // On flag 1 each Friend's remark is saved keyed by friend id, and a null list stores
        // nothing. Both flag 1 and flag 0 reach the callback, while any other flag is dropped
        // without notifying it.
        if (result.getnFlag() == 1) {
            List friends = result.getRemarkList();
            if (friends != null) {
                for (Object o : friends) {
                    Friend f = (Friend) o;
                    PrefsUtil.putRemark(f.getnFriendID(), f.getStrRemark());
                }
            }

            if (this.callback != null)
                this.callback.onResult(result);
        } else if (result.getnFlag() == 0) {
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        }

    }
}
