/*
 * Handles the reply to SettingFragment's third-party unbind request. The loading dialog is
 * dismissed first in every case. Flag 1 shows a success toast and resets and restarts the app
 * through the host activity. Flag 0 shows the server's error text, and any other flag only closes
 * the dialog.
 */
package com.norderel.online.ui.me.setting;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class CancelBoundCallback implements ResultCallback {
    final SettingFragment fragment;

    CancelBoundCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_cancel_bound);
            OnLineApp.resetAndRestart(fragment.hostActivity);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
