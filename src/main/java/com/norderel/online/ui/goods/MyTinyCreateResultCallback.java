package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes the goods list result to MyTinyCreateFragment.handleGoodsList for the fragment that was
 * given to create.
 */
final class MyTinyCreateResultCallback implements ResultCallback {
	private final MyTinyCreateFragment fragment;

	private MyTinyCreateResultCallback(MyTinyCreateFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(MyTinyCreateFragment fragment) {
		return new MyTinyCreateResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleGoodsList(result);
	}
}
