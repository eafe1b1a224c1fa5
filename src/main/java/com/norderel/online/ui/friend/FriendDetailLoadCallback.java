/*
 * Receives the friend detail request result. The loading dialog is always dismissed first. A flag
 * of 1 passes the result data to dispatchFriendData for display, and a flag of 0 shows the server
 * error as a toast.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class FriendDetailLoadCallback implements ResultCallback {
    final FriendDetailFragment fragment;

    FriendDetailLoadCallback(FriendDetailFragment friendDetailFragment) {
        this.fragment = friendDetailFragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            FriendDetailFragment.dispatchFriendData(fragment, result.getData());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
