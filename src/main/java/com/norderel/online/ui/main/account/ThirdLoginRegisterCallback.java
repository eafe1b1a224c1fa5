/*
 * Finishes third-party registration once the user info has loaded.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.account.AccountCallback;
import com.norderel.online.model.Result;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.PrefsUtil;

class ThirdLoginRegisterCallback implements AccountCallback {

    final ThirdLoginActivity activity;
    /**
     * The unique id captured when registration began. It is saved with thirdType as the
     * third-party login.
     */
    final String uniqueId;

    ThirdLoginRegisterCallback(ThirdLoginActivity thirdLoginAct, String uniqueId) {
        this.activity = thirdLoginAct;
        this.uniqueId = uniqueId;
    }

    @Override
    public void onResult(Result result) {
        // The dialog closes whatever the flag. Only flag 1 saves the third-party login and user
        // data, then opens MainActivity and finishes this screen.
        activity.progressDialog.dismiss();
        if (result.getnFlag() == 1) {
            PrefsUtil.saveThirdPartyLogin(activity, uniqueId, activity.thirdType);
            PrefsUtil.saveUserData(result.getData());
            activity.openActivity(MainActivity.class);
            activity.finish();
        }
    }

    /**
     * Unused; all the work is done in onResult.
     */
    @Override
    public void onSuccess() {
    }

}
