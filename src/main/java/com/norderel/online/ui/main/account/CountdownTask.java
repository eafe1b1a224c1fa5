/*
 * Fires once a second on the Timer's own thread and tells the activity's countdown handler to
 * advance by one tick.
 */
package com.norderel.online.ui.main.account;

import java.util.TimerTask;

/**
 * 获取验证码的倒计时
 */
class CountdownTask extends TimerTask {

    final ThirdLoginActivity activity;

    CountdownTask(ThirdLoginActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // The handler is null once the countdown has stopped, so any later ticks are dropped.
        if (activity.countdownHandler != null) {
            activity.countdownHandler.obtainMessage(1).sendToTarget();
        }
    }

}
