package com.norderel.online.util.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码页面长时间无操作（5 分钟）时关闭页面，省电。
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final Activity activity;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "InactivityTimer");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private ScheduledFuture<?> pending;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /** Something happened: the 5 minutes start again. */
    public void onActivity() {
        cancel();
        if (!executor.isShutdown()) {
            pending = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void shutdown() {
        cancel();
        executor.shutdown();
    }

    private void cancel() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }
}
