/*
 * Handles the account-and-password login response for LoginManager, reading and writing that
 * manager's package-private fields directly.
 */
package com.norderel.online.account;

import android.util.Log;

import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class LoginResultCallback2 implements ResultCallback {
    final LoginManager controller;

    LoginResultCallback2(LoginManager loginManager) {
        this.controller = loginManager;
    }

    @Override
    public void onResult(Result result) {
        int flag = result.getnFlag();
        // On flag 1 the user name and password are saved under the ac and ps keys, and tokens and
        // credentials go to ApiClient. A new UserInfoLoader is then stored on the manager and
        // started with the manager's result callback; the dialog is not dismissed on this path.
        if (flag == 1) {
            Data data = result.getData();
            Log.v("lg", "lg登陆成功了么。。。。。。。。。。。。。。。。" + data.getStrRealName());
            this.controller.saveToPreferences("ac", this.controller.username);
            this.controller.saveToPreferences("ps", this.controller.password);
            ApiClient.saveTokens(data, this.controller.password);
            ApiClient.saveCredentials(data, this.controller.username, this.controller.password);
            this.controller.userInfoLoader = UserInfoLoader.create(this.controller.context, this.controller.resultCallback);
            this.controller.userInfoLoader.load();
        } else if (flag == 0) {
            ToastUtils.showShortToast(result.getStrError());
            this.controller.dialog.dismiss();
        }

    }
}
