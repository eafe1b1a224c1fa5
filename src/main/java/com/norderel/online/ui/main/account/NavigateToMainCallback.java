/*
 * Sends a logged-in user to the main screen.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.account.AccountCallback;
import com.norderel.online.model.Result;
import com.norderel.online.ui.main.MainActivity;

class NavigateToMainCallback implements AccountCallback {

    final LoginActivity activity;

    NavigateToMainCallback(LoginActivity loginAct) {
        this.activity = loginAct;
    }

    /**
     * The result itself is ignored; only onSuccess acts.
     */
    @Override
    public void onResult(Result result) {
    }

    @Override
    public void onSuccess() {
        // The main screen opens before LoginActivity finishes, so pressing back does not return to
        // the login form.
        activity.openActivity(MainActivity.class);
        activity.finish();
    }

}
