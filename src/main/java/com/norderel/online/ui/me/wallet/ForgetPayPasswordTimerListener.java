/*
 * Passes each periodic timer tick to the forget-pay-password fragment so it can update its
 * verification code countdown.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.util.PeriodicTimer;

class ForgetPayPasswordTimerListener implements PeriodicTimer.Listener {

	final ForgetPayPasswordFragment fragment;

	ForgetPayPasswordTimerListener(ForgetPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick() {
		fragment.updateCountDown();
	}

}
