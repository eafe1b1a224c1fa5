/*
 * Handles one page of friend search results for FriendSearchFragment, closing the loading dialog
 * and the pull indicator, adding the rows to its results list and advancing its page counter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class SearchResultCallback implements ResultCallback {
    final FriendSearchFragment fragment;

    SearchResultCallback(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.refreshView.onRefreshComplete();
        // Both indicators close before the flag check, so they end on errors too.
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            // Page 1 means a new search, so old results are cleared first.
            if (fragment.page == 1) {
                fragment.results.clear();
            }
            // A null search list adds nothing, yet the adapter is still notified and the page
            // still advances.
            if (result.getSearchList() != null) {
                fragment.results.addAll(result.getSearchList());
            }
            fragment.resultAdapter.notifyDataSetChanged();
            fragment.page++;
            // After page 2 with nMaxPage 2, page becomes 3 and load more turns off.
            if (fragment.page > result.getnMaxPage()) {
                fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
