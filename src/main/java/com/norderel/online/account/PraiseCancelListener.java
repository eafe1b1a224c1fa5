/*
 * Links a loading dialog to a PraiseTask, so cancelling the dialog calls cancelTask and stops the
 * like or unlike request.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

/**
 * description：点赞取消监听
 */
class PraiseCancelListener implements DialogInterface.OnCancelListener {
	final PraiseTask task;

	PraiseCancelListener(PraiseTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancelTask();
	}
}
