/*
 * Watches the grid password view and schedules a check each time its text is exactly six
 * characters long; onInputFinish is left empty, so only onTextChanged drives the flow.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.view.gridpassword.GridPasswordView;

class SetPayPasswordInputListener implements GridPasswordView.OnPasswordChangedListener {

	final SetPayPasswordFragment fragment;

	SetPayPasswordInputListener(SetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInputFinish(String str) {
	}

	@Override
	public void onTextChanged(String psw) {
		if (psw.length() == 6) {
			fragment.scheduleCheck(psw);
		}
	}
}
