/*
 * Handles the first, auth step of third-party login started in AccountApi.authLogin, deciding from
 * the result flag whether to continue, redirect or report an error.
 */
package com.norderel.online.account;

import android.app.Activity;
import android.os.Handler;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.main.account.ThirdLoginActivity;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

final class AuthResultCallback implements ResultCallback {
    final String accessToken;
    final UserInfoLoader loginTask;
    final LoadingDialog dialog;
    final Activity activity;
    final String loginType;

    AuthResultCallback(String accessToken, UserInfoLoader loginTask, LoadingDialog dialog, Activity activity, String loginType) {
        this.accessToken = accessToken;
        this.loginTask = loginTask;
        this.dialog = dialog;
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onResult(Result result) {
        // Flag 1 saves the login data, with the access token as the password argument, and starts
        // the user-info load. The dialog is left open for ThirdLoginCallback to dismiss.
        if (result.getnFlag() == 1) {
            AccountApi.saveLoginData(accessToken, result.getData());
            loginTask.load();
        } else if (result.getnFlag() == 2) {
            dialog.dismiss();
            ThirdLoginActivity.launch(activity, loginType);
            final Handler handler = new Handler();
            handler.postDelayed(new FinishActivityRunnable(this), 2000L);
        } else if (result.getnFlag() == 0) {
            dialog.dismiss();
            ToastUtils.showShortToast(result.getStrError());
        }

    }
}
