package com.norderel.online.app;

/**
 * 应用前后台状态, kept by AppLifecycleTracker. Until an activity is shown the app counts as being
 * in the background (e.g. a process started for a push).
 */
public class AppState {

    private static volatile boolean background = true;

    public static boolean isBackground() {
        return background;
    }

    static void setBackground(boolean background) {
        AppState.background = background;
    }
}
