/*
 * Handles the version-check reply. It closes the dialog, stores the download URL on success and
 * shows the update dialog when the versions differ. showErrors decides whether the failure and
 * already-newest toasts appear, and it is also passed on to the update dialog.
 */
package com.norderel.online.account;

import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

/**
 * description：检测更新回掉
 */
final class UpdateCheckCallback implements ResultCallback {
    final LoadingDialog dialog;
    final boolean showErrors;

    UpdateCheckCallback(LoadingDialog dialog, boolean showErrors) {
        this.dialog = dialog;
        this.showErrors = showErrors;
    }

    @Override
    public void onResult(Result result) {
        // Closed first, so the dialog goes away for every flag, including flags not handled below.
        dialog.dismiss();
        if (result.getnFlag() == 1) {
            Data data = result.getData();
            Log.v("lg","检测版本返回。。。。。==="+data.getStrUpdateInfo()+"....."+data.getStrVersion()+"..本地.."+ OnLineApp.getVersionName()+"..."+data.getStrDownUrl());
            // Saved before the comparison, so the URL is stored even when no update is offered.
            PrefsUtil.putStringByRes(R.string.APP_UPDATE_URL, data.getStrDownUrl());
            //如果服务端版本号和本地的版本号不一样，说明有新版本
            if (!data.getStrVersion().equals(OnLineApp.getVersionName())) {
                // Any string difference counts, not just a higher server version: server 2.0
                // against local 2.1 also shows the dialog, and a null local version name never
                // matches.
                AccountApi.showUpdateDialog(dialog.getContext(), showErrors, data.getStrUpdateInfo(), data.getStrVersion());
            }
        }else if (result.getnFlag() == 0) {
            if (showErrors) {
                ToastUtils.showShortToast(result.getStrError());
            }
        }
        else if (result.getnFlag() == 2) {
            if (showErrors) {
                ToastUtils.showShortToast(OnLineApp.getAppContext().getResources().getString(R.string.setting_is_newest, OnLineApp.getAppContext().getResources().getString(R.string.app_name)));
            }
        }
    }
}
