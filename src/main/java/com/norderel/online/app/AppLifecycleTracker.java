package com.norderel.online.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 前后台切换监听: the app is in the foreground while one of its activities is resumed. When the
 * last one pauses, ShutdownRunnable is run a moment later, so that switching from one activity
 * to the next does not count as going to the background.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final long BACKGROUND_DELAY = 500;

    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int resumedCount;

    private AppLifecycleTracker() {
    }

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The pending work after the last activity paused: unless one has been resumed meanwhile, the
     * app is now in the background.
     */
    static void performPendingWork() {
        if (INSTANCE.resumedCount == 0) {
            AppState.setBackground(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        handler.removeCallbacks(ShutdownRunnable.getInstance());
        AppState.setBackground(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedCount > 0) resumedCount--;
        if (resumedCount == 0) {
            handler.postDelayed(ShutdownRunnable.getInstance(), BACKGROUND_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
