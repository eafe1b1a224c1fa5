package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's obfuscated access token class com.sina.weibo.sdk.a.b, under its
 * obfuscated member names as the app calls them: a(Bundle) reads a token from an auth answer,
 * a() tells whether it is valid, c()/d()/f() give uid, token and expiry time (ms), and
 * b(String)/c(String)/a(long) set them.
 */
public class b {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public b() {
    }

    /** From an auth answer's uid, access_token and expires_in (seconds from now). */
    public static b a(Bundle values) {
        if (values == null) {
            return null;
        }
        b token = new b();
        token.b(values.getString("uid", ""));
        token.c(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            token.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
        return token;
    }

    /** Valid: it has a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public void b(String uid) {
        this.uid = uid;
    }

    public String c() {
        return uid;
    }

    public void c(String token) {
        this.token = token;
    }

    public String d() {
        return token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public long f() {
        return expiresTime;
    }
}
