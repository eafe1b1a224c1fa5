/*
 * Callback handed to UserInfoLoader in AccountApi.authLogin. It implements this package's
 * ResultCallback, which adds onSuccess, and it ends the third-party login flow.
 */
package com.norderel.online.account;

import android.app.Activity;

import com.norderel.online.model.Result;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

final class ThirdLoginCallback implements ResultCallback {
    final Activity activity;
    final String uniqueID;
    final String loginType;
    final ResultCallback callback;
    final LoadingDialog dialog;

    ThirdLoginCallback(Activity activity, String uniqueID, String loginType, ResultCallback callback, LoadingDialog dialog) {
        this.activity = activity;
        this.uniqueID = uniqueID;
        this.loginType = loginType;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResult(Result result) {
        int flag = result.getnFlag();
        // Flag 1 records the unique id and login type through PrefsUtil and calls onSuccess on the
        // caller's callback if one was given. Flag 0 toasts the error and clears all stored
        // preferences.
        if (flag == 1) {
            PrefsUtil.saveThirdPartyLogin(activity, uniqueID, loginType);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (flag == 0) {
            ToastUtils.showShortToast(result.getStrError());
            PrefsUtil.clearAll(activity);
        }
        // The dialog is dismissed after either branch, and for any other flag too, which ends the
        // loading state that AccountApi.authLogin started.
        dialog.dismiss();
    }
}
