/*
 * Handles a page of comments for the diary detail screen. It resets the list on page 1, appends
 * each later page, toggles the header divider, and stops pull-to-load-more once the last page has
 * arrived.
 */
package com.norderel.online.ui.discover;

import android.view.View;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class DailyDetailCommentsCallback implements ResultCallback {
    final DailyDetailFragment fragment;

    DailyDetailCommentsCallback(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Result result) {
        // Ends the refresh spinner first, so it stops even when the request failed.
        this.fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (this.fragment.page == 1) {
                // Page 1 is a fresh load, so earlier comments are discarded. Later pages append to
                // the list.
                this.fragment.comments.clear();
            }
            this.fragment.comments.addAll(result.getCommentList());
            int visibility;
            if (this.fragment.comments.size() > 0) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            // The header divider shows only while at least one comment is listed.
            this.fragment.headerLine.setVisibility(visibility);
            this.fragment.commentAdapter.notifyDataSetChanged();
            // The page counter advances only on success. For example, with nMaxPage 2, loading
            // page 2 sets page to 3, which is greater than 2, so load-more is disabled.
            ++this.fragment.page;
            if (this.fragment.page > result.getnMaxPage()) {
                this.fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
