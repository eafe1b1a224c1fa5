package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's obfuscated auth info class com.sina.weibo.sdk.a.a, under the name
 * the app uses (a_2, as the class cannot share its name with the package com.sina.weibo.sdk.a.a):
 * the app key, redirect url and scope of a Weibo sign-in.
 */
public class a_2 {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
