/*
 * Handles the join request's Result. A flag of 1 shows a short success toast and a flag of 0 shows
 * the result's error string; any other flag shows nothing.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class JoinResultCallback implements ResultCallback {
	final JoinPersonFragment fragment;

	JoinResultCallback(JoinPersonFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onResult(Result result) {
		if (result.getnFlag() == 1) {
			ToastUtils.showShortToast("申请成功");
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}
}
