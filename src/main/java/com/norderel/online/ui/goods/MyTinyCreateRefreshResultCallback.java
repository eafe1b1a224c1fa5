package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes a refresh request's result to MyTinyCreateFragment.handleListResult for the fragment that
 * was given to create.
 */
final class MyTinyCreateRefreshResultCallback implements ResultCallback {
	private final MyTinyCreateFragment fragment;

	private MyTinyCreateRefreshResultCallback(MyTinyCreateFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(MyTinyCreateFragment fragment) {
		return new MyTinyCreateRefreshResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleListResult(result);
	}
}
