/*
 * Ignores the content of the pay-info reply and redraws the wallet balance from preferences once
 * the reply arrives.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

class WalletRefreshCallback implements ResultCallback {
	final WalletFragment fragment;

	WalletRefreshCallback(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result result) {
		fragment.refreshBalance();
	}
}
