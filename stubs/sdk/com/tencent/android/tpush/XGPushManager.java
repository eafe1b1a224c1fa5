package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent XG push's XGPushManager: registering binds this device to an account,
 * unregistering drops it; kept in memory and written to the log (tag "XGPush"). No push server
 * stands behind it, so messages reach the app's XGPushBaseReceiver only as broadcasts of
 * XGPushBaseReceiver.ACTION_PUSH_MESSAGE.
 */
public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        Log.v("XGPush", "registered " + account);
    }

    public static void unregisterPush(Context context) {
        Log.v("XGPush", "unregistered " + account);
        account = null;
    }
}
