/*
 * Dismiss listener for the pay dialog that starts the fragment's payment when the dialog closes;
 * the private constructor makes create the only way to build one.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.view.PayDialog;

final class InputMoneyDismissCallback implements PayDialog.OnDismissListener {
	
	private final InputMoneyFragment fragment;

	private InputMoneyDismissCallback(InputMoneyFragment fragment) {
		this.fragment = fragment;
	}

	public static PayDialog.OnDismissListener create(InputMoneyFragment fragment) {
		return new InputMoneyDismissCallback(fragment);
	}
	
	@Override
	public void onDismiss() {
		fragment.pay();
	}
}
