/*
 * Handles the reply to a version-check request for MainActivity. It first dismisses the loading
 * dialog and then branches on the result flag. On 1 it stores the local and server versions in the
 * activity, caches the download URL, and asks the activity for its update dialog when the two
 * differ. On 0 and 2 it can only show a toast, and only when showToast is set; any other flag does
 * nothing further.
 */
package com.norderel.online.ui.main;

import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

class VersionCheckCallback implements ResultCallback {
    final MainActivity activity;
    final LoadingDialog loadingDialog;
    final boolean showToast;

    VersionCheckCallback(MainActivity activity, LoadingDialog loadingDialog, boolean showToast) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.showToast = showToast;
    }

    @Override
    public void onResult(Result result) {
        loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            Data data = result.getData();
            activity.tempString = OnLineApp.getVersionName();
            activity.tempText = data.getStrVersion();
            Log.v("lg", "本地============" + activity.tempString + "....返回=======" + activity.tempText);
            // The download URL is saved on every flag-1 reply, even when no update dialog follows.
            PrefsUtil.putStringByRes(R.string.APP_UPDATE_URL, data.getStrDownUrl());
            // This is plain string inequality, not version ordering: local "1.2" and server "1.10"
            // differ, and so does any server string older than the local one, and each opens the
            // dialog.
            if (!activity.tempString.equals(activity.tempText)) {
                activity.showUpdateDialog();
            }
        } else if (result.getnFlag() == 0) {
            // With showToast false, flag 0 and flag 2 replies produce no visible feedback at all.
            if (showToast) {
                ToastUtils.showShortToast(result.getStrError());
            }
        } else if (result.getnFlag() == 2) {
            if (showToast) {
                // The setting_is_newest string is formatted with the app name as its argument.
                ToastUtils.showShortToast(OnLineApp.getAppContext().getResources().getString(R.string.setting_is_newest
                        , OnLineApp.getAppContext().getResources().getString(R.string.app_name)));
            }
        }
    }
}
