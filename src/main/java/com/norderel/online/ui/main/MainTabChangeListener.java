/*
 * Integer event listener that forwards each event value unchanged to the main activity's
 * onSyncRequested. Instances come from the static create factory, because the constructor is
 * private.
 */
package com.norderel.online.ui.main;

import com.norderel.online.util.event.callback.IntListener;

final class MainTabChangeListener implements IntListener {
    private final MainActivity mainActivity;

    private MainTabChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static IntListener create(MainActivity mainActivity) {
        return new MainTabChangeListener(mainActivity);
    }

    private static IntListener of(MainActivity mainActivity) {
        return new MainTabChangeListener(mainActivity);
    }

    @Override
    public void onEvent(int tabsResId) {
        mainActivity.onSyncRequested(tabsResId);
    }
}
