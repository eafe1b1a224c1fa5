/*
 * Receives the intent that delivers the authorisation result, passes it with this activity to the
 * current WeChatLogin, and closes. This happens both when the activity is first created and when
 * an existing instance gets a new intent.
 */
package com.norderel.online.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norderel.online.util.thirdparty.wechat.WeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：微信把授权结果交给本页面，由 WeChatLogin 处理后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent afterwards returns this newest intent rather than the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // WeChatLogin.init made the instance when the login screen opened; it is null after
        // WeChatLogin.release().
        WeChatLogin login = WeChatLogin.getInstance();
        if (login != null) {
            login.handleResponse(intent, this);
        }
        // Finishes even when no WeChatLogin exists, so the page never stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
