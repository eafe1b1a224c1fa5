package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes a list request's result to TinyCreateListFragment.onGoodsListResult for the fragment that was
 * given to create.
 */
final class TinyCreateListResultCallback implements ResultCallback {
	private final TinyCreateListFragment fragment;

	private TinyCreateListResultCallback(TinyCreateListFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(TinyCreateListFragment fragment) {
		return new TinyCreateListResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.onGoodsListResult(result);
	}
}
