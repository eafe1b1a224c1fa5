/*
 * Applies one page of wallet records to the detail fragment. The refresh indicator is stopped for
 * every reply. On flag 1, page 1 replaces the list and later pages are appended, then page
 * advances. Load-more is turned off once page passes the server's max page: after page 3 of 3,
 * page becomes 4, and 4 > 3. Flag 0 shows the server error.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class WalletRecordCallback implements ResultCallback {

	final WalletDetailFragment fragment;

	WalletRecordCallback(WalletDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result result) {
		fragment.refreshView.onRefreshComplete();
		if (result.getnFlag() == 1) {
			if (fragment.page == 1) {
				fragment.records.clear();
			}

			fragment.records.addAll(result.getRecordList());
			fragment.adapter.notifyDataSetChanged();
			fragment.page++;

			if (fragment.page > result.getnMaxPage()) {
				fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}
}
