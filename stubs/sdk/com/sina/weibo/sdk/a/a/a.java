package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's obfuscated single-sign-on handler com.sina.weibo.sdk.a.a.a. It
 * reports that no Weibo client is present: a() (is the client there) answers false, and a sign-in
 * asked for anyway, a(listener), ends in a WeiboException; a(requestCode, resultCode, data) has no
 * sign-in to finish.
 */
public class a {
    private final Activity activity;
    private final a_2 authInfo;

    public a(Activity activity, a_2 authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public boolean a() {
        return false;
    }

    public void a(c listener) {
        if (listener != null) {
            listener.a(new WeiboException("no Weibo client is installed"));
        }
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
