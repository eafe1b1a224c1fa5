/*
 * Handles the version check reply, dismissing the passed-in dialog first in every case. Flag 1
 * records the installed and server version names on SettingFragment and saves the download URL in
 * preferences. Flag 0 shows the server error and flag 2 shows the already-newest message, both
 * only when showError is set; any other flag does nothing more.
 */
package com.norderel.online.ui.me.setting;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

class VersionCheckCallback implements ResultCallback {
    final SettingFragment fragment;
    final LoadingDialog dialog;
    final boolean showError;

    VersionCheckCallback(SettingFragment fragment, LoadingDialog dialog, boolean showError) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.showError = showError;
    }

    @Override
    public void onResult(Result result) {
        dialog.dismiss();
        if (result.getnFlag() == 1) {
            Data data = result.getData();
            // currentVersion becoming non-null is what lets SettingFragment's update-check click
            // go on to compare versions.
            fragment.currentVersion = OnLineApp.getVersionName();
            fragment.latestVersion = data.getStrVersion();
            PrefsUtil.putStringByRes(R.string.APP_UPDATE_URL, data.getStrDownUrl());
            if (data.getStrVersion().equals(OnLineApp.getVersionName())) {}
        } else if (result.getnFlag() == 0) {
            if (showError) {
                ToastUtils.showShortToast(result.getStrError());
            }
        } else if (result.getnFlag() == 2 && showError) {
            // The setting_is_newest format string is filled with the app name.
            ToastUtils.showShortToast(OnLineApp.getAppContext().getResources().getString(R.string.setting_is_newest,
                    OnLineApp.getAppContext().getResources().getString(R.string.app_name)));
        }
    }
}
