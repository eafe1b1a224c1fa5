/*
 * Receives a third-party sign-in result and passes it on to the app's own authLogin call, using
 * the LoginActivity as context and its loginCallback to get the outcome.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.account.AccountApi;
import com.norderel.online.util.thirdparty.LoginCallback;

class LoginDataCallback implements LoginCallback {

    final LoginActivity activity;

    LoginDataCallback(LoginActivity loginAct) {
        this.activity = loginAct;
    }

    @Override
    public void onLoginResult(String id, String token, String type, String name) {
        // The argument order differs from the callback: the login callback comes between the id
        // and the token.
        AccountApi.authLogin(activity, id, activity.loginCallback, token, type, name);
    }

}
