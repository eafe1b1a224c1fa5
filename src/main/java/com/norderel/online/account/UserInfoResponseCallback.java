/*
 * First handler of the user-info reply. It saves the returned data to preferences on flag 1. For
 * any flag, it then calls AccountApi.getFriendRemarkList with the wrapped callback and logs the
 * result as JSON.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.Logger;
import com.norderel.online.util.PrefsUtil;

/**
 * 获取用户信息回掉
 */
class UserInfoResponseCallback implements com.norderel.online.net.async.ResultCallback {
	final UserInfoLoader loader;
	final ResultCallback callback;

	UserInfoResponseCallback(UserInfoLoader loader, ResultCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onResult(Result result) {
		if (result.getnFlag() == 1) {//保存用户信息
			PrefsUtil.saveUserData(result.getData());
		}
		AccountApi.getFriendRemarkList(callback);
		Logger.forTag("USERINFO").verbose(JsonUtil.toJson(result));
	}

}
