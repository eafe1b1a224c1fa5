/*
 * Applies one page of the red bag detail response to RedBagDetailListFragment. It fills the count
 * and total views, replaces or extends the bonus list, advances the page counter and ends the
 * refresh.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.text.TextUtils;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class RedBagDetailCallback implements ResultCallback {

    final RedBagDetailListFragment fragment;

    RedBagDetailCallback(RedBagDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            fragment.countView.setText(String.valueOf(result.getnTotal()));
            if (TextUtils.isEmpty(result.getStrTotalPrice())) {
                // An empty total is shown as 0.00 rather than as the bare currency symbol.
                result.setStrTotalPrice("0.00");
            }
            fragment.totalView.setText(fragment.currencySymbol + result.getStrTotalPrice());
            // Page 1 is a fresh load, so the old rows are cleared; later pages are appended.
            if (fragment.page == 1) fragment.bonusList.clear();
            fragment.bonusList.addAll(result.getBonusList());
            fragment.bonusAdapter.notifyDataSetChanged();
            fragment.page++;
            // page already points at the next page. For example, after page 3 of 3 is loaded it is
            // 4 > 3, which turns off pull-to-load-more.
            if (fragment.page > result.getnMaxPage()) {
                fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Runs for every flag, so the refresh indicator also stops after a failure.
        fragment.refreshView.onRefreshComplete();
    }
}
