/*
 * Integer event listener that forwards each event value unchanged to the main activity's
 * onUnreadChanged. Instances come from the static create factory, because the constructor is
 * private.
 */
package com.norderel.online.ui.main;

import com.norderel.online.util.event.callback.IntListener;

final class MainTabSelectListener implements IntListener {
    private final MainActivity mainActivity;

    private MainTabSelectListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static IntListener create(MainActivity mainActivity) {
        return new MainTabSelectListener(mainActivity);
    }

    private static IntListener of(MainActivity mainActivity) {
        return new MainTabSelectListener(mainActivity);
    }

    @Override
    public void onEvent(int tabsResId) {
        mainActivity.onUnreadChanged(tabsResId);
    }
}
