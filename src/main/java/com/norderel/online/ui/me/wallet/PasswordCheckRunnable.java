/*
 * Delayed check of one complete password entry. In modify mode verifyOldPassword takes the first
 * entry as the old password. After that, and for every entry in the other modes, the entry goes to
 * handleNewPassword.
 */
package com.norderel.online.ui.me.wallet;

class PasswordCheckRunnable implements Runnable {

	final SetPayPasswordFragment fragment;
	final String password;

	PasswordCheckRunnable(SetPayPasswordFragment fragment, String psw) {
		this.fragment = fragment;
		password = psw;
	}

	@Override
	public void run() {
		if (fragment.setType != SetPayPasswordFragment.TYPE_MODIFY || fragment.verifyOldPassword(password)) {
			fragment.handleNewPassword(password);
		}
	}
}
