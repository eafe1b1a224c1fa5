package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes the order detail result to OrderDetailFragment.handleOrderDetail for the fragment that
 * was given to create.
 */
final class OrderDetailResultCallback implements ResultCallback {
	private final OrderDetailFragment fragment;

	private OrderDetailResultCallback(OrderDetailFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(OrderDetailFragment fragment) {
		return new OrderDetailResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleOrderDetail(result);
	}
}
