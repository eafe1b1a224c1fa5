/*
 * Turns SMS verifier events for the third-party login screen into UI steps on the main Looper.
 */
package com.norderel.online.ui.main.account;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.norderel.online.R;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.ToastUtils;

/**
 * 第三方登录页的验证码消息处理
 */
class ThirdLoginHandler extends Handler {

    final ThirdLoginActivity activity;

    ThirdLoginHandler(ThirdLoginActivity thirdLogin) {
        this.activity = thirdLogin;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Events are matched on msg.what. Unknown values are ignored.
        switch (msg.what) {
            case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                // A code was sent: the dialog closes, a toast is shown and the resend countdown
                // starts.
                activity.progressDialog.dismiss();
                ToastUtils.showShortToast(R.string.success_send_ver_code);
                activity.startCountdown();
                break;
            case SmsVerifier.SMS_REQUEST_FAILURE_CODE:
                // Both failure events close the dialog and show their own error toast. Nothing
                // else changes.
                activity.progressDialog.dismiss();
                ToastUtils.showShortToast(R.string.error_send_verify);
                break;
            case SmsVerifier.SMS_SUBMIT_FAILURE_CODE:
                activity.progressDialog.dismiss();
                ToastUtils.showShortToast(R.string.error_verify);
                break;
            case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                // When the code is accepted, registration starts with the trimmed phone number and
                // the password as typed. The progress dialog stays open for that request.
                activity.registerThirdAccount(activity.accountEdit.getText().toString().trim(),
                        activity.pswEdit.getText().toString());
                break;
            default:
                break;
        }
    }

}
