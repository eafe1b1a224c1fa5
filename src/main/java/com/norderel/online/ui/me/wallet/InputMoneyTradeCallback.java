/*
 * Forwards the reply unchanged to InputMoneyFragment.handleQueryResult, which does all the
 * handling; the private constructor makes create the only way to build one.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class InputMoneyTradeCallback implements ResultCallback {
	
	private final InputMoneyFragment fragment;

	private InputMoneyTradeCallback(InputMoneyFragment fragment) {
		this.fragment = fragment;
	}

	public static ResultCallback create(InputMoneyFragment fragment) {
		return new InputMoneyTradeCallback(fragment);
	}
	
	@Override
	public void onResult(Result result) {
		fragment.handleQueryResult(result);
	}
}
