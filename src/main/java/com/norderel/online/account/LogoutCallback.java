/*
 * Finishes a logout. Whatever the result flag, it dismisses the loading dialog and calls
 * OnLineApp.resetAndRestart with the stored context, so a failed server logout still leads to the
 * reset.
 */
package com.norderel.online.account;

import android.content.Context;

import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.view.LoadingDialog;

final class LogoutCallback implements ResultCallback {
    final LoadingDialog dialog;
    final Context context;

    LogoutCallback(LoadingDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResult(Result result) {
        this.dialog.dismiss();
        OnLineApp.resetAndRestart(this.context);
    }
}
