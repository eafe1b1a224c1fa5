/*
 * Handles one page of a friend list response for FriendsFriendFragment, adding it to the
 * fragment's friends list, refreshing its adapter and advancing its page counter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class FriendsFriendResultCallback implements ResultCallback {
    final FriendsFriendFragment fragment;

    FriendsFriendResultCallback(FriendsFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Ends the pull indicator before the flag check, so it stops on success, error and any
        // other flag alike.
        fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            // Page 1 means a fresh load, so old rows are dropped before the first page is added;
            // later pages append.
            if (fragment.page == 1) {
                fragment.friends.clear();
            }
            fragment.friends.addAll(result.getFriendList());
            fragment.friendAdapter.notifyDataSetChanged();
            fragment.page++;
            // page already points at the next page to fetch; once it passes nMaxPage, for example
            // page 4 with nMaxPage 3, pull to load more is switched off.
            if (fragment.page > result.getnMaxPage()) {
                fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
