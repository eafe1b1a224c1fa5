/*
 * Integer event listener that forwards each event value unchanged to the main activity's onLogout.
 * Instances come from the static create factory, since the constructor is private.
 */
package com.norderel.online.ui.main;

import com.norderel.online.util.event.callback.IntListener;

final class MainTabResetListener implements IntListener {
    private final MainActivity mainActivity;

    private MainTabResetListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static IntListener create(MainActivity mainActivity) {
        return new MainTabResetListener(mainActivity);
    }

    private static IntListener of(MainActivity mainActivity) {
        return new MainTabResetListener(mainActivity);
    }

    @Override
    public void onEvent(int tabsResId) {
        mainActivity.onLogout(tabsResId);
    }
}
