/*
 * Handles SMS verifier events for the register/forget screen on the Looper it was built on, and
 * turns each event into a UI step.
 */
package com.norderel.online.ui.main.account;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.norderel.online.R;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.ToastUtils;

class RegisterOrForgetHandler extends Handler {

    final RegisterOrForgetActivity activity;

    RegisterOrForgetHandler(RegisterOrForgetActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Events are matched on msg.what. The two SMSSDK event constants mean success, and the two
        // SmsVerifier constants mean failure. Any other value is ignored.
        switch (msg.what) {
            case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                // A code was sent: the dialog closes, a toast is shown and the resend countdown
                // starts.
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToast(R.string.success_send_ver_code);
                activity.startCountdown();
                break;
            case SmsVerifier.SMS_REQUEST_FAILURE_CODE:
                // Both failure cases only close the dialog and show their own error toast.
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToast(R.string.error_send_verify);
                break;
            case SmsVerifier.SMS_SUBMIT_FAILURE_CODE:
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToast(R.string.error_verify);
                break;
            // When the code is accepted, registration starts with the trimmed phone number and the
            // password as typed. The loading dialog stays open for the request that follows.
            case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                activity.requestRegister(activity.phoneEdit.getText().toString().trim(),
                        activity.pswEdit.getText().toString());
                break;
            default:
                break;
        }
    }

}
