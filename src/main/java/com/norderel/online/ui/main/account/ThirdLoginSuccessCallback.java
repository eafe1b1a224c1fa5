/*
 * Finishes a bind-by-login once LoginManager reports success.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.account.AccountCallback;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.PrefsUtil;

class ThirdLoginSuccessCallback implements AccountCallback {

    final ThirdLoginActivity activity;

    ThirdLoginSuccessCallback(ThirdLoginActivity thirdLoginAct) {
        this.activity = thirdLoginAct;
    }

    /**
     * Results are ignored; only onSuccess acts.
     */
    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onSuccess() {
        // The unique id is read from ApiClient at the moment of success and saved with thirdType.
        // The main screen then replaces this one.
        PrefsUtil.saveThirdPartyLogin(activity, ApiClient.getPassword(), activity.thirdType);
        activity.openActivity(MainActivity.class);
        activity.finish();
    }

}
