/*
 * Handles the reply to the pay-password reset request. The progress dialog is dismissed first, for
 * every flag. Flag 1 shows a success toast, built by filling the success template with the
 * modify-pay-password label, and leaves the page. Flag 0 shows the server's error text.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class ForgetPayPasswordResultCallback implements ResultCallback {

	final ForgetPayPasswordFragment fragment;

	ForgetPayPasswordResultCallback(ForgetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result result) {
		fragment.progressDialog.dismiss();
		if (result.getnFlag() == 1) {
			ToastUtils
					.showShortToast(fragment.context.getString(R.string.success_something,fragment.context.getString(R.string.modify_pay_password)));
			fragment.onBackPressed();
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}
}
