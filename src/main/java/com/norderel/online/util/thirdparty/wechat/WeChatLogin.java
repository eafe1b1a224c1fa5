/*
 * Drives WeChat sign-in through the WeChat SDK. init builds the single shared instance, registers
 * the app id and fixes a state string. login then sends an authorization request and shows a
 * loading dialog. When the result Intent comes back, handleResponse passes it to the SDK and
 * dismisses the dialog. On error code 0 it pulls the code out of the response URL and hands it to
 * WeChatAuthListener, which starts the token request. getInstance returns null until init runs and
 * again after release.
 */
package com.norderel.online.util.thirdparty.wechat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norderel.online.R;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.thirdparty.LoginCallback;
import com.norderel.online.view.LoadingDialog;

public class WeChatLogin {

    private final String tag = "WeChatUtil";
    public static final String appid = "YOUR_WECHAT_APP_ID";
    private static final String scope = "snsapi_userinfo";

    private IWXAPI api;
    private static WeChatLogin instance;
    private LoadingDialog loadingDialog;
    private AuthCallback callback;
    private String state;
    private LoginCallback listener;

    private WeChatLogin(Context context, LoginCallback listener) {

        loadingDialog = new LoadingDialog(context);

        this.listener = listener;

        // The state is the package name with the current millis appended, e.g. "a.b" at 42 gives
        // "a.b42". parseCode looks for "&state=" plus this exact value, so it must stay the same
        // from login until the response arrives.
        state = context.getPackageName() + String.valueOf(System.currentTimeMillis());

        api = WXAPIFactory.createWXAPI(context, appid, false);
        api.registerApp(appid);

        callback = new WeChatAuthListener(this, context, listener);
    }

    public static WeChatLogin getInstance() {
        return instance;
    }

    public static WeChatLogin init(Context context, LoginCallback listener) {
        // Each call replaces the previous instance, so every init brings a new state, dialog and
        // listener.
        instance = new WeChatLogin(context, listener);
        return instance;
    }

    public void login() {
        // Without the WeChat app installed, no request is sent and no dialog is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(R.string.error_third_no_wechat);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        api.sendReq(req);

        loadingDialog.show();
    }

    public void handleResponse(Intent data, IWXAPIEventHandler handler) {

        api.handleIntent(data, handler);

        // 收到回调，取消progress dialog显示。
        loadingDialog.dismiss();

        // The error code defaults to -1 when the extra is absent, so only an explicit 0 counts as
        // success.
        if (isAuthSuccess(data) && callback != null) {
            String code = parseCode(data);
            String state = parseToken(data);
            callback.onAuthResult(code, state);
            // 显示微信反馈结果（仅供调试），只记录键名，不记录授权码和令牌。
            Log.v("WeChatUtil", data.getExtras().keySet().toString());
        }
    }

    public String getState() {
        return state;
    }

    protected String parseCode(Intent data) {
        String code = null;
        String url = data.getStringExtra("_wxapi_sendauth_resp_url");
        if (!TextUtils.isEmpty(url)) {
            String recriectUri = "YOUR_WECHAT_APP_ID://oauth?code=";
            String state = "&state=" + getState();
            // The code is the text between the fixed prefix and "&state=<state>". For example,
            // prefix + "abc&state=s1" with state s1 yields "abc". It is null if the prefix is
            // missing or the state marker is absent or comes before the code's start.
            int begin = url.indexOf(recriectUri);
            int start = begin + recriectUri.length();
            int end = url.indexOf(state);
            if (begin >= 0 && end >= start) {
                code = url.substring(start, end);
            }
        }
        return code;
    }

    private String parseToken(Intent data) {
        return data.getStringExtra("_wxapi_sendauth_resp_token");
    }

    private boolean isAuthSuccess(Intent data) {
        return data.getIntExtra("_wxapi_baseresp_errcode", -1) == 0;
    }

    public static void release() {
        instance = null;
    }
}
