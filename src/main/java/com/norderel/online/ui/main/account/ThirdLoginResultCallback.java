/*
 * Handles the reply to the third-party registration request and decides whether to go on to
 * loading user info.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.account.AccountCallback;
import com.norderel.online.account.UserInfoLoader;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class ThirdLoginResultCallback implements ResultCallback {

    final ThirdLoginActivity activity;
    /**
     * Phone number and password from the request, kept so they can be saved if the request
     * succeeds.
     */
    final String mobile;
    final String password;
    final AccountCallback callback;

    ThirdLoginResultCallback(ThirdLoginActivity thirdLoginAct,
                             String mobile, String password, AccountCallback callback) {
        this.activity = thirdLoginAct;
        this.mobile = mobile;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // On flag 1 the login data is saved and user info is loaded with the chained callback. The
        // dialog stays open for that callback to close.
        if (result.getnFlag() == 1) {
            activity.saveLoginData(mobile, password, result.getData());
            UserInfoLoader.create(activity, callback).load();
        } else if (result.getnFlag() == 0) {
            // Flag 0 closes the dialog and shows the server error. Any other flag only closes the
            // dialog.
            activity.progressDialog.dismiss();
            ToastUtils.showLongToast(result.getStrError());
        } else {
            activity.progressDialog.dismiss();
        }
    }

}
