/*
 * Handles the later button of the update dialog: it closes the dialog and stores 1 under the
 * update-notice-times preference.
 */
package com.norderel.online.account;

import android.content.DialogInterface;
import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.util.PrefsUtil;

/**
 * description：暂时不升级
 */
 final class UpdateLaterClickListener implements DialogInterface.OnClickListener {
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
		 Log.v("lg","弹出更新选择框。。。44444441。。。444444");
		 dialog.dismiss();
		 PrefsUtil.putIntByRes(R.string.APP_UPDATE_NOTICE_TIMES, 1);
	 }
 }
