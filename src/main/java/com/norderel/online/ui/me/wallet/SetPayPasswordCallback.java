/*
 * Forwards the password-change reply unchanged to SetPayPasswordFragment.handleResult; the private
 * constructor makes create the only way to build one.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class SetPayPasswordCallback implements ResultCallback {
	
	private final SetPayPasswordFragment fragment;

	private SetPayPasswordCallback(SetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	public static ResultCallback create(SetPayPasswordFragment fragment) {
		return new SetPayPasswordCallback(fragment);
	}
	
	@Override
	public void onResult(Result result) {
		fragment.handleResult(result);
	}
}
