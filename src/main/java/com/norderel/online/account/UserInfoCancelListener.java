/*
 * Cancels the loader's current HTTP task when the loader's dialog is cancelled; the task field is
 * read at cancel time, so it stops the latest load.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

/**
 * 获取用户信息的取消请求 回掉
 */
class UserInfoCancelListener implements DialogInterface.OnCancelListener {
	final UserInfoLoader loader;

	UserInfoCancelListener(UserInfoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loader.task != null) {
			loader.task.cancel();
		}
	}
}
