package com.norderel.online.xgpush;

import android.content.Context;

import com.norderel.online.app.OnLineApp;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送管理：登录后把本机注册到当前用户的账号下，推送消息由 XgPushReceiver 接收。
 */
public class XgPushManager {

    private static XgPushManager instance;

    private final Context context;

    private XgPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static XgPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new XgPushManager(context);
        }
        return instance;
    }

    /**
     * Registers this device under the logged-in user's id; does nothing while logged out.
     * OnLineApp.resetAndRestart unregisters it on logout.
     */
    public void start() {
        if (OnLineApp.isLoggedIn()) {
            XGPushManager.registerPush(context, String.valueOf(OnLineApp.getLoginUserId()));
        }
    }
}
