/*
 * Applies a ranking request result to DreamIntegralRankingFragment. A flag of 1 with a list
 * replaces friends and redraws, and a flag of 0 shows the server error.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class DreamIntegralRankingResultHandler implements ResultCallback {
    final DreamIntegralRankingFragment fragment;

    DreamIntegralRankingResultHandler(DreamIntegralRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1 && result.getIntegralList() != null) {
            fragment.friends.clear();
            fragment.friends.addAll(result.getIntegralList());
            fragment.friendAdapter.notifyDataSetChanged();
            // topLimit grows by 25 after each successful load, e.g. 25 becomes 50.
            fragment.topLimit = fragment.topLimit + 25;
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Runs for every outcome, including flag 1 with a null list, so the refresh view is always
        // told the refresh is over.
        fragment.refreshView.onRefreshComplete();
    }
}
