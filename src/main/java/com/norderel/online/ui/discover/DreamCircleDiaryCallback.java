/*
 * Handles a page of dream-circle diaries. Page 1 clears the list and caches the whole reply as
 * JSON in preferences; every page appends its diaries, refreshes the empty view and adapter, and
 * advances the page until nMaxPage is passed.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

class DreamCircleDiaryCallback implements ResultCallback {
    final DreamCircleFragment fragment;

    DreamCircleDiaryCallback(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResult(final Result result) {
        // Ends the pull refresh before looking at the flag, so a failure also stops the spinner.
        this.fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (this.fragment.page == 1) {
                this.fragment.dailyList.clear();
                // Only a page-1 reply with a non-null list is cached. A null list still clears the
                // screen but leaves the old cache in place.
                if (result.getDiaryList() != null) {
                    PrefsUtil.putStringByRes(R.string.Cache_Dream_Circle, JsonUtil.toJson(result));
                }
            }
            if (result.getDiaryList() != null) {
                this.fragment.dailyList.addAll(result.getDiaryList());
            }
            this.fragment.updateEmptyView();
            this.fragment.adapter.notifyDataSetChanged();
            // For example, with nMaxPage 3, the third successful load sets page to 4, which is
            // greater than 3, so load-more turns off.
            ++this.fragment.page;
            if (this.fragment.page > result.getnMaxPage()) {
                this.fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
