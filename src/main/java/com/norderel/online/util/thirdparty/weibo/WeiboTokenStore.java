/*
 * Persists three token fields in one SharedPreferences file and rebuilds a token object from them.
 * save writes c(), d() and f() under the uid, access_token and expires_in keys. load sets them
 * back in the same key order, and clear wipes the whole file.
 */
package com.norderel.online.util.thirdparty.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

public class WeiboTokenStore {

    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    public static void save(Context ctx, b ut) {
        // A null context or token writes nothing.
        if (ctx == null || ut == null) {
            return;
        }
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND)
                        .edit();
        editor.putString(KEY_UID, ut.c());
        editor.putString(KEY_ACCESS_TOKEN, ut.d());
        editor.putLong(KEY_EXPIRES_IN, ut.f());
        editor.commit();
    }

    public static b load(Context ctx) {
        b ut = null;
        // A null context gives null. Otherwise missing keys load as "" and 0, so load never
        // reports that nothing was saved.
        if (ctx == null) {
            return ut;
        }
        ut = new b();
        SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        ut.b(pref.getString(KEY_UID, ""));
        ut.c(pref.getString(KEY_ACCESS_TOKEN, ""));
        ut.a(pref.getLong(KEY_EXPIRES_IN, 0));
        return ut;
    }

    public static void clear(Context ctx) {
        if (ctx == null) {
            return;
        }
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND).edit();
        editor.clear();
        editor.commit();
    }
}
