package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's obfuscated auth listener com.sina.weibo.sdk.a.c: a(Bundle) on a
 * completed sign-in, a(WeiboException) on an error, a() when cancelled.
 */
public interface c {
    void a(Bundle values);

    void a(WeiboException e);

    void a();
}
