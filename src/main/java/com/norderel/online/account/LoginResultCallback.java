/*
 * Handles a login reply for a LoginManager. Flag 1 reports success to the manager's callback; any
 * other flag clears all stored preferences and shows the server's error. The loading dialog is
 * closed in both cases.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

/**
 *@description：登陆回掉
 */
class LoginResultCallback implements ResultCallback {
	final LoginManager loginManager;

	LoginResultCallback(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onResult(Result result) {
		if (result.getnFlag() == 1) {
			if (loginManager.callback != null) {
				loginManager.callback.onSuccess();
			}
		} else {
			PrefsUtil.clearAll(loginManager.context);
			ToastUtils.showShortToast(result.getStrError());
		}
		loginManager.dialog.dismiss();
	}
}
