package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's obfuscated single-sign-on handler com.sina.weibo.sdk.a.a.a (a
 * sign-in service: a plain stand-in). a() (is the Weibo client there) asks the host whether
 * com.sina.weibo is installed. a(listener) then answers as the client does once its user agrees:
 * uid (the device's own Weibo user, the host's ANDROID_ID), a new access_token and expires_in;
 * without the client it ends in a WeiboException. a(requestCode, resultCode, data) has no
 * client's answer left to finish.
 */
public class a {
    static final String CLIENT = "com.sina.weibo";
    static final String EXPIRES_IN = String.valueOf(30 * 24 * 3600);
    private final Activity activity;

    public a(Activity activity, a_2 authInfo) {
        this.activity = activity;
    }

    public boolean a() {
        try {
            activity.getPackageManager().getPackageInfo(CLIENT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void a(c listener) {
        if (!a()) {
            listener.a(new WeiboException("no Weibo client is installed"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", EXPIRES_IN);
        listener.a(values);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
