package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes an update request's result to TinyCreateDetailFragment.onFollowResult, passing along the
 * fragment that was given to create.
 */
final class TinyCreateDetailUpdateCallback implements ResultCallback {
	private final TinyCreateDetailFragment fragment;

	private TinyCreateDetailUpdateCallback(TinyCreateDetailFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(TinyCreateDetailFragment fragment) {
		return new TinyCreateDetailUpdateCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.onFollowResult(result);
	}
}
