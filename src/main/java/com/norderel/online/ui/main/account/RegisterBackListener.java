/*
 * Forwards each tick of a PeriodicTimer to the activity's countdown step.
 */
package com.norderel.online.ui.main.account;

import com.norderel.online.util.PeriodicTimer;

class RegisterBackListener implements PeriodicTimer.Listener {

    final RegisterOrForgetActivity activity;

    RegisterBackListener(RegisterOrForgetActivity act) {
        this.activity = act;
    }

    @Override
    public void onTick() {
        // All countdown state stays in the activity; this listener holds none.
        activity.onCountdownTick();
    }

}
