/*
 * Signs in with QQ through the Tencent SDK for an activity and passes the result to a
 * LoginCallback. login checks first that the QQ app is installed, then starts authorization with a
 * QqAuthListener. Its onComplete reads openid, access_token and expires_in from the JSON reply,
 * while errors and cancels only show a toast.
 */
package com.norderel.online.util.thirdparty;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.norderel.online.R;
import com.norderel.online.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录（QQ 互联）：未安装 QQ 时提示未安装；QQ 授权后把 openid、access_token 和 expires_in 交给
 * LoginCallback，类型为 "QQ"。
 */
public class QqLogin {

    /**
     * Package name that ShareHelper also uses to send shares to QQ.
     */
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String SCOPE = "get_simple_userinfo";

    private final Activity activity;
    private final LoginCallback callback;
    private final Tencent tencent;

    public QqLogin(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // One Tencent instance per QqLogin, bound to this activity.
        this.tencent = Tencent.createInstance(APP_ID, activity);
    }

    public void login() {
        if (!isQqInstalled()) {
            ToastUtils.showShortToast(R.string.error_third_no_qq);
        } else {
            tencent.login(activity, SCOPE, new QqAuthListener());
        }
    }

    private boolean isQqInstalled() {
        try {
            // The lookup throws NameNotFoundException when QQ is absent, which is the
            // not-installed case.
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // optString returns an empty string for a missing key, so the callback gets empty
            // values rather than null.
            JSONObject values = (JSONObject) response;
            if (callback != null) {
                callback.onLoginResult("QQ", values.optString("openid"), values.optString("access_token"),
                        values.optString("expires_in"));
            }
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.showShortToast(error.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast(R.string.error_third_login_cancel);
        }
    }
}
