/*
 * Handles one page of the friend diary list: it ends the pull-to-refresh state, appends the page
 * (clearing first when page is 1), advances the page counter and turns off load-more past the last
 * page, then shows the empty notice if nothing is listed.
 */
package com.norderel.online.ui.friend;

import android.view.View;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

/** 日记加载返回接口 */
class DiaryLoadCallback implements ResultCallback {

    final FriendDailyListFragment fragment;

    /** 日记加载返回接口 */
    DiaryLoadCallback(FriendDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (fragment.page == 1) {
                fragment. dailyList.clear();
            }
            fragment.dailyList.addAll(result.getDiaryList());
            fragment.dailyAdapter.notifyDataSetChanged();
            fragment.page++;
            int maxPage = result.getnMaxPage();


            // Example: with nMaxPage 3, loading page 3 moves page to 4, which exceeds 3 and
            // disables further loading.
            if (fragment.page > maxPage) {
                fragment. refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        fragment.emptyNotice.setVisibility(fragment. dailyList != null && fragment. dailyList.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
