/*
 * Handles the server's reply to a register or password-reset request.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class RegisterResultCallback implements ResultCallback {

    final RegisterOrForgetActivity activity;

    RegisterResultCallback(RegisterOrForgetActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(Result result) {
        // The dialog closes before the flag is checked, whatever the result.
        activity.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            // Flag 1 shows a long toast: the register message when mode is modeRegister, otherwise
            // the reset message. It then leaves the screen through onBackPressed.
            ToastUtils.showLongToast(activity.mode == BundleArgs.modeRegister ?
                    R.string.success_register : R.string.success_forget);
            activity.onBackPressed();
        } else if (result.getnFlag() == 0) {
            // Flag 0 shows the server's error text. Other flags only close the dialog.
            ToastUtils.showShortToast(result.getStrError());
        }
    }

}
