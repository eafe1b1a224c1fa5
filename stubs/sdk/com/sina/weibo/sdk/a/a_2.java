package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's obfuscated auth info class com.sina.weibo.sdk.a.a, under the name
 * the app uses (a_2, as the class cannot share its name with the package com.sina.weibo.sdk.a.a):
 * the app key, redirect url and scope of a Weibo sign-in, which the sign-in stand-in needs none of.
 */
public class a_2 {

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
