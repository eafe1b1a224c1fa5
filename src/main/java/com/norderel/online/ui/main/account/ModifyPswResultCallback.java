/*
 * Handles the server's reply to a password change in the fragment.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class ModifyPswResultCallback implements ResultCallback {

    final ModifyPswFragment fragment;

    ModifyPswResultCallback(ModifyPswFragment pswFragment) {
        this.fragment = pswFragment;
    }

    @Override
    public void onResult(Result result) {
        // The loading dialog is closed first, whatever the result.
        fragment.loadingDialog.dismiss();
        // Flag 1 shows a success toast and logs out through the host activity. Flag 0 shows the
        // server's error text. Any other flag only closes the dialog.
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_forget);
            AccountApi.logout(fragment.hostActivity);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

}
