package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes the order list result to SellOrderFragment.handleOrderList for the fragment that was
 * given to create.
 */
final class SellOrderResultCallback implements ResultCallback {
	private final SellOrderFragment fragment;

	private SellOrderResultCallback(SellOrderFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(SellOrderFragment fragment) {
		return new SellOrderResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleOrderList(result);
	}
}
