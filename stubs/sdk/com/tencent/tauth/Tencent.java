package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (a sign-in service: a plain
 * stand-in), with the members the app calls. login answers as QQ does once its user agrees, when
 * the QQ client (com.tencent.mobileqq) is installed on the host: openid (the device's own QQ user,
 * the host's ANDROID_ID), a new access_token and expires_in. Without the client it says so through
 * onError.
 */
public class Tencent {
    static final String CLIENT = "com.tencent.mobileqq";
    static final int EXPIRES_IN = 90 * 24 * 3600;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(CLIENT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return -1;
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("ret", 0);
        answer.put("openid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("expires_in", EXPIRES_IN);
        listener.onComplete(new JSONObject(answer));
        return 0;
    }
}
