/*
 * Connects a successful WeChat authorization to the token request. Each result starts a new
 * WeChatTokenTask, which reports to the LoginCallback stored at construction.
 */
package com.norderel.online.util.thirdparty.wechat;

import android.content.Context;

import com.norderel.online.util.thirdparty.LoginCallback;

class WeChatAuthListener implements AuthCallback {

    final WeChatLogin wechat;
    final Context context;
    final LoginCallback listener;

    WeChatAuthListener(WeChatLogin wechat, Context context, LoginCallback listener) {
        this.wechat = wechat;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAuthResult(String code, String state) {
        WeChatTokenTask task = new WeChatTokenTask(context, code, state, listener);
        task.start();
    }

}
