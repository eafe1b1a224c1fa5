/*
 * Runnable that, when run, asks the set-pay-password fragment's grid password view for input
 * focus.
 */
package com.norderel.online.ui.me.wallet;

class ClearPasswordRunnable implements Runnable {

	final SetPayPasswordFragment fragment;

	ClearPasswordRunnable(SetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.passwordView.requestInputFocus();
	}
}
