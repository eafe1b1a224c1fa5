/*
 * Handles one page of like-user results for LikeUserListFragment. A success merges the praise list
 * into the fragment's friends, advances the page and turns off load-more once the last page has
 * been passed. A failure flag shows the server's error text.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class LikeUserListResultCallback implements ResultCallback {
    final LikeUserListFragment fragment;

    LikeUserListResultCallback(LikeUserListFragment likeUserListFragment) {
        fragment = likeUserListFragment;
    }

    @Override
    public void onResult(Result result) {
        // This runs before the flag check, so refresh is marked complete on success, on failure
        // and on any other flag.
        fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            // Page 1 replaces the old list, and later pages append to it.
            if (fragment.page == 1) {
                fragment.friends.clear();
            }
            fragment.friends.addAll(result.getPraiseList());
            fragment.adapter.notifyDataSetChanged();
            LikeUserListFragment likeUserListFragment = fragment;
            // The page is advanced only after a successful load. With a max page of 3, loading
            // page 3 moves page to 4.
            likeUserListFragment.page = likeUserListFragment.page + 1;
            // Continuing the example, 4 is greater than 3, so pull-to-load-more is switched off.
            // After page 2 loads, page becomes 3, which is not greater than 3, so loading stays
            // on.
            if (fragment.page > result.getnMaxPage()) {
                fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            // A flag of 0 shows the error text as a short toast. Any flag other than 0 or 1 does
            // nothing beyond the refresh completion above.
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
