/*
 * Routes a detail request's result to TinyCreateDetailFragment.onDetailResult for the fragment
 * given to create. The constructor is private, so create is the only way to get one.
 */
package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class TinyCreateDetailResultCallback implements ResultCallback {
	private final TinyCreateDetailFragment fragment;

	private TinyCreateDetailResultCallback(TinyCreateDetailFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(TinyCreateDetailFragment fragment) {
		return new TinyCreateDetailResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.onDetailResult(result);
	}
}
