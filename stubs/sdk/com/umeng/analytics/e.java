package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' obfuscated class e, under the name the app calls it by: d(context)
 * when the app starts its main screen, e(context) before it kills its process. Both are written
 * to the log (tag "MobclickAgent") instead of being reported.
 */
public class e {
    public static void d(Context context) {
        Log.v(MobclickAgent.TAG, "launch " + context.getClass().getSimpleName());
    }

    public static void e(Context context) {
        Log.v(MobclickAgent.TAG, "kill process");
    }
}
