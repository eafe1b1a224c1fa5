/*
 * Handles the salt reply in LoginManager's chain. Flag 1 hands the data to ApiClient.saveSession
 * and then sends the bind or the login request. Flag 0 closes the dialog and shows the error.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.util.ToastUtils;

/**
 *@description：获取盐值的回掉
 */
class SaltCallback implements com.norderel.online.net.async.ResultCallback {
	final LoginManager loginManager;

	SaltCallback(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public void onResult(Result result) {
		// Flags other than 0 and 1 do nothing, which leaves the loading dialog open.
		int type = result.getnFlag();
		if (type == 1) {//获取盐值成功
			// Must come before requestBind or requestLogin, because both read the salt and the
			// user id from ApiClient.
			ApiClient.saveSession(result.getData());
			if (loginManager.bindAfterLogin) {
				loginManager.requestBind();
			} else {
				loginManager.requestLogin();
			}
		} else if (type == 0) {//获取盐值失败，请稍后再试
			loginManager.dialog.dismiss();
			ToastUtils.showShortToast(result.getStrError());
		}
	}
}
