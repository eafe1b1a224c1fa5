/*
 * Handles the ranking reply. On success with a non-null list it shows the user's own ranking,
 * replaces the list, redraws it, and widens topCount by 25 for the next request.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class IntegralRankingResultCallback implements ResultCallback {
    final IntegralRankingFragment fragment;

    IntegralRankingResultCallback(final IntegralRankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Result result) {
        // A success flag with a null list does nothing and shows no toast.
        if (result.getnFlag() == 1 && result.getIntegralList() != null) {
            this.fragment.showMyRanking(result);
            // The list is replaced, not appended, so each reply must hold the full ranking so far.
            this.fragment.friends.clear();
            this.fragment.friends.addAll(result.getIntegralList());
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.topCount += 25;
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Reached for every flag, so the pull refresh always ends.
        this.fragment.refreshView.onRefreshComplete();
    }
}
