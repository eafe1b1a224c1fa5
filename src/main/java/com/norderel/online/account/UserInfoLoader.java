/*
 * Fetches the user's info. create sets context and callback, and setShowDialog optionally asks for
 * a loading dialog. load runs the HTTP request, whose reply passes through
 * UserInfoResponseCallback and then UserInfoCallback to the caller.
 */
package com.norderel.online.account;

import android.content.Context;

import com.norderel.online.net.async.HttpTask;
import com.norderel.online.view.LoadingDialog;

/**
 *@description：用户信息获取
 */
public class UserInfoLoader {
	private boolean showDialog = false;

	private Context context;
	ResultCallback callback;
	LoadingDialog dialog;
	HttpTask task;

	private UserInfoLoader() {}

	public static UserInfoLoader create(Context context, ResultCallback callback) {
		UserInfoLoader u = new UserInfoLoader();
		u.context = context;
		u.callback = callback;
		return u;
	}

	public UserInfoLoader setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
		return this;
	}

	private com.norderel.online.net.async.ResultCallback httpCallback;
	public void load() {
		UserInfoCallback userInfoCallback = new UserInfoCallback(this);
		// The response callback is built only once, so on later loads it still wraps the first
		// UserInfoCallback, and the one created above goes unused.
		if (httpCallback == null) {
			httpCallback = new UserInfoResponseCallback(this, userInfoCallback);
		}
		task = new HttpTask(context);
		task.setPath("User/getuserinfo").setRequestType(HttpTask.RequestType.NO_PARAMS);
		task.setListener(httpCallback);
		task.execute();

		// The dialog is created and shown after the task starts; a dialog made here lets the user
		// cancel the task through UserInfoCancelListener.
		if (showDialog) {
			createDialog();
			dialog.show();
		}
	}

	private void createDialog() {
		dialog = new LoadingDialog(context);
		dialog.setOnCancelListener(new UserInfoCancelListener(this));
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
		}
	}
}
