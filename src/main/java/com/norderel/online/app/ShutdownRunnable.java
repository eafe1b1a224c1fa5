/*
 * A single shared Runnable that calls AppLifecycleTracker.performPendingWork when run; because
 * getInstance always returns the same object, callers can schedule it and match it by identity.
 */
package com.norderel.online.app;

/**
 * description：单例任务，交由 AppLifecycleTracker 执行
 */
final class ShutdownRunnable implements Runnable
{
    private static final ShutdownRunnable INSTANCE = new ShutdownRunnable();

    private ShutdownRunnable()
    {
    }

    public static Runnable getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void run()
    {
        AppLifecycleTracker.performPendingWork();
    }
}
