/*
 * Fills the given request list from a load reply, then tells the fragment the load finished and
 * whether it was a refresh.
 */
package com.norderel.online.ui.friend;

import android.view.View;

import com.norderel.online.model.Result;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

import java.util.List;

/** 下载好友验证列表消息回调 */
class VerifyListLoadCallback implements ResultCallback {

    final boolean refresh;
    final List<VerifyMessage> list;
    final VerifyMessageFragment fragment;

    /** 下载好友验证列表消息回调 */
    VerifyListLoadCallback(VerifyMessageFragment fragment, List<VerifyMessage> list, boolean refresh) {
        this.fragment = fragment;
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            // Cleared on success even when the reply has no list, so a success with a null list
            // leaves it empty.
            list.clear();
            if (result.getRequestList() != null) {
                list.addAll(result.getRequestList());
            }

            if(list.size() > 0) {
                fragment. emptyView.setVisibility(View.GONE);
            }

        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Called for every flag value, so onRequestLoaded runs whatever the reply.
        fragment.onRequestLoaded(refresh);
    }

}
