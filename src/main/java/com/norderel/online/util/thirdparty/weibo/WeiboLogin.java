/*
 * Runs Weibo SSO sign-in through the Weibo SDK. login builds the auth object with a default key,
 * redirect and scope if init was not called, and creates the SSO handler on the context cast to
 * Activity. It starts authorization only when the handler's check passes, otherwise it shows a
 * toast. onActivityResult forwards results to that handler once it exists. The inner listener
 * dismisses the dialog in all three of its callbacks. For a non-null token whose check passes, it
 * saves the token through WeiboTokenStore, reads it back and reports it as "SINA".
 */
package com.norderel.online.util.thirdparty.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.exception.WeiboException;
import com.norderel.online.R;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.thirdparty.LoginCallback;
import com.norderel.online.view.LoadingDialog;

public class WeiboLogin {

    /**
     * Comma-separated scope list used when login has to call init itself.
     */
    public static final String DEFAULT_SCOPE =
            "email," + "direct_messages_read," + "direct_messages_write,"
                    + "friendships_groups_read," + "friendships_groups_write,"
                    + "statuses_to_me_read," + "follow_app_official_microblog,"
                    + "invitation_write";

    private Context context;
    private LoadingDialog loadingDialog;
    private a_2 weiboAuth;
    private com.sina.weibo.sdk.a.a.a ssoHandler;
    private WeiboAuthListener listener = new WeiboAuthListener();
    private final String tag = "weibo";
    private LoginCallback callback;

    public WeiboLogin(Context context, LoginCallback callback) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        this.callback = callback;
    }

    public void init(String APP_KEY,String REDIRECT_URL, String SCOPE) {
        weiboAuth = new a_2(context, APP_KEY, REDIRECT_URL, SCOPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before login has created the handler are ignored.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    public void login() {
        if (weiboAuth == null) {
            String APP_KEY = "YOUR_WEIBO_APP_KEY";
            String REDIRECT_URL = "http://www.baidu.com";
            init(APP_KEY, REDIRECT_URL, DEFAULT_SCOPE);
        }
        if (ssoHandler == null) {
            // login requires the context to be an Activity; otherwise this cast throws
            // ClassCastException.
            ssoHandler = new com.sina.weibo.sdk.a.a.a((Activity) context,weiboAuth);
        }
        if(ssoHandler.a()) {
            loadingDialog.show();
            ssoHandler.a(listener);
        } else {
            ToastUtils.showShortToast(R.string.error_third_no_weibo);
        }
    }

    private class WeiboAuthListener implements com.sina.weibo.sdk.a.c {

        @Override
        public void a(Bundle values) {
            loadingDialog.dismiss();
            com.sina.weibo.sdk.a.b accessToken = com.sina.weibo.sdk.a.b.a(values);
            if (accessToken != null && accessToken.a()) {
                // The token is saved via the application context and loaded straight back, so the
                // values reported are the ones the store holds.
                WeiboTokenStore.save(context.getApplicationContext(),accessToken);
                com.sina.weibo.sdk.a.b r = WeiboTokenStore.load(context);
                if (callback != null) {
                    // The stored expires_in value is divided by 1000 and sent as a decimal string,
                    // e.g. 7200000 becomes "7200".
                    callback.onLoginResult("SINA", r.c(), r.d(),
                            String.valueOf(r.f() / 1000));
                }
            }
        }

        @Override
        public void a(WeiboException e) {
            loadingDialog.dismiss();
            // Errors and cancellation only show a toast; the LoginCallback is not called.
            ToastUtils.showShortToast(R.string.error_third_weibo_login_exception);
        }

        @Override
        public void a() {
            loadingDialog.dismiss();
            ToastUtils.showShortToast(R.string.error_third_login_cancel);
        }
    }

}
