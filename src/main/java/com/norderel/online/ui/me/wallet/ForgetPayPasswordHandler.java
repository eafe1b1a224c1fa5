/*
 * Drives the forget-pay-password fragment from SMS verification messages. When a code is sent, it
 * dismisses the progress dialog, confirms with a toast and starts the countdown. An accepted code
 * moves straight on to the password reset request. Either failure code dismisses the dialog and
 * shows its own error toast. Any other message code is ignored.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.norderel.online.R;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.ToastUtils;

class ForgetPayPasswordHandler extends Handler {

	final ForgetPayPasswordFragment fragment;

	ForgetPayPasswordHandler(ForgetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// message codes of the verification code flow
		switch (msg.what) {
		case SMSSDK.EVENT_GET_VERIFICATION_CODE:
			fragment.progressDialog.dismiss();
			ToastUtils.showShortToast(R.string.success_send_ver_code);
			fragment.startCountDown();
			break;
		case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
			// The progress dialog stays up here; ForgetPayPasswordResultCallback dismisses it when
			// the reset reply arrives.
			fragment.requestPasswordReset();
			break;
		case SmsVerifier.SMS_SUBMIT_FAILURE_CODE:
			fragment.progressDialog.dismiss();
			ToastUtils.showShortToast(R.string.error_verify);
			break;
		case SmsVerifier.SMS_REQUEST_FAILURE_CODE:
			fragment.progressDialog.dismiss();
			ToastUtils.showShortToast(R.string.error_send_verify);
			break;
		}
	}
}
