/*
 * Finishes an Activity after five minutes without an onActivity call. It does this with one
 * delayed Runnable on the main looper, which each call replaces.
 */
package com.norderel.online.util.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页面长时间无操作（5 分钟）时关闭页面，省电。
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;
    private boolean shutdown;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    /** Something happened: the 5 minutes start again. After shutdown nothing is scheduled. */
    public void onActivity() {
        // Removing first keeps at most one pending finish.
        handler.removeCallbacks(finish);
        if (!shutdown) {
            handler.postDelayed(finish, INACTIVITY_DELAY_MS);
        }
    }

    public void shutdown() {
        shutdown = true;
        handler.removeCallbacks(finish);
    }
}
