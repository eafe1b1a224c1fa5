package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' MobclickAgent: page and session events are written to the log
 * (tag "MobclickAgent") instead of being reported.
 */
public class MobclickAgent {
    static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.v(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.v(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.v(TAG, "page end " + page);
    }
}
