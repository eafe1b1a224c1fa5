/*
 * Last step of UserInfoLoader. It passes the result to the loader's callback and then closes the
 * dialog, which exists only when the loader was set to show one.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;

/**
 * 获取用户信息请求回掉
 */
class UserInfoCallback implements com.norderel.online.net.async.ResultCallback {
	final UserInfoLoader loader;

	UserInfoCallback(UserInfoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onResult(Result result) {
		if (loader.callback != null) {
			loader.callback.onResult(result);
		}
		if (loader.dialog != null) {
			loader.dialog.dismiss();
		}
	}

}
