/*
 * Handles the server reply to an auth-name edit. Flag 1 saves the fragment's authName to
 * preferences, shows a success toast and leaves the page. Flag 0 shows the server's error text.
 * The progress dialog is dismissed after every reply, including replies with any other flag.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

class EditAuthNameCallback implements ResultCallback {
	final EditAuthNameFragment fragment;

	EditAuthNameCallback(EditAuthNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result result) {
		if (result.getnFlag() == 1) {
			PrefsUtil.putStringByRes(R.string.OnLine_AUTH_NAME,
					fragment.authName);
			ToastUtils.showShortToast(R.string.success_certification_name);
			fragment.onBackPressed();
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}

		fragment.progressDialog.dismiss();
	}
}
