package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes the order list result to BuyOrderFragment.handleOrderResult for the fragment that was
 * given to create.
 */
final class BuyOrderResultCallback implements ResultCallback {
	private final BuyOrderFragment fragment;

	private BuyOrderResultCallback(BuyOrderFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(BuyOrderFragment fragment) {
		return new BuyOrderResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleOrderResult(result);
	}
}
