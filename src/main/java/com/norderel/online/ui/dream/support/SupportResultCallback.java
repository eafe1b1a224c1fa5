/*
 * ResultCallback shared as a single instance through getInstance. It keeps no fragment reference
 * and passes every Result to the static SelectSupportFragment.checkPartnerResult.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class SupportResultCallback implements ResultCallback {

	private static final SupportResultCallback instance = new SupportResultCallback();

	private SupportResultCallback() {
	}

	public static ResultCallback getInstance() {
		return instance;
	}

	@Override
	public void onResult(Result result) {
		SelectSupportFragment.checkPartnerResult(result);
	}

}
