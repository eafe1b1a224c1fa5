/*
 * Login screen that validates a phone number and password before handing them to LoginManager. It
 * also offers WeChat, Weibo and QQ sign-in through helpers that share one LoginDataCallback.
 * onCreate runs onLoad, which sets up views, saved credentials and click listeners, and then
 * onRefresh, which runs the AccountApi prefetches and creates LoginManager and the social helpers.
 * The register and forgot-password links open RegisterOrForgetActivity with a mode flag and close
 * this screen; back reopens MainActivity.
 */
package com.norderel.online.ui.main.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.account.LoginManager;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.thirdparty.QqLogin;
import com.norderel.online.util.thirdparty.weibo.WeiboLogin;
import com.norderel.online.util.thirdparty.wechat.WeChatLogin;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LifecycleCallbacks {
    /**
     * These helpers are set in initSocialLogins and used by onClick, so they stay null until
     * onRefresh has run.
     */
    WeiboLogin weiboLogin;
    WeChatLogin wechatLogin;
    QqLogin qqLogin;
    ResultCallback loginCallback;

    // views
    private EditText accountEdit;
    private EditText passwordEdit;

    // helpers
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Click listeners are attached in onLoad, but loginManager and the social helpers are
        // created only in onRefresh. Both calls run here before any touch is delivered, so the
        // click handlers never see those fields unset.
        onLoad();
        onRefresh();
    }

    @Override
    public void onLoad() {
        // 初始化UI控件
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.login);
        findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_psw);
        // The values come from the private "lg" preferences and default to an empty string, so the
        // fields are blank when nothing has been saved.
        String ac = getSavedValue("ac");
        String ps = getSavedValue("ps");
        accountEdit.setText(ac);
        passwordEdit.setText(ps);
        // onRelease is where this class attaches its click listeners, so it must run after the
        // views are found.
        onRelease();

    }

    @Override
    public void onRefresh() {
        AccountApi.getPostSetting(false, null);
        AccountApi.getAgreementUrl(false, null);
        // The callback has to exist before LoginManager.create receives it.
        loginCallback = new NavigateToMainCallback(this);
        loginManager = LoginManager.create(this, loginCallback);
        initSocialLogins();
    }

    @Override
    public void onRelease() {
        findViewById(R.id.tv_register_account).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_weibo).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.iv_weibo:
                weiboLogin.login();
                break;
            case R.id.iv_qq:
                qqLogin.login();
                break;
            case R.id.iv_wechat:
                wechatLogin.login();
                break;
            case R.id.bt_login:
                // Only the account is trimmed; spaces in the password are kept and count toward
                // its length.
                login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
                break;
            case R.id.tv_forget_psw: {
                Bundle args = new Bundle();
                args.putInt(BundleArgs.accountTypeKey, BundleArgs.modeForget);
                openActivityWithArgs(RegisterOrForgetActivity.class, args);
                // This screen finishes itself; RegisterOrForgetActivity reopens LoginActivity
                // explicitly on back.
                finish();
                break;
            }
            case R.id.tv_register_account: {
                Bundle args = new Bundle();
                args.putInt(BundleArgs.accountTypeKey, BundleArgs.modeRegister);
                openActivityWithArgs(RegisterOrForgetActivity.class, args);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Weibo helper is forwarded activity results here; the null check covers results
        // that arrive before initSocialLogins.
        if (weiboLogin != null) {
            weiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initSocialLogins() {
        LoginDataCallback dataCallback = new LoginDataCallback(this);
        wechatLogin = WeChatLogin.init(this, dataCallback);
        weiboLogin = new WeiboLogin(this, dataCallback);
        qqLogin = new QqLogin(this, dataCallback);
    }

    /**
     * 登录
     */
    private void login(String phone, String psw) {
        // Checks run in order and stop at the first failure, shaking the field at fault. For
        // example, a valid phone with password "abc12" fails the length check and clears the
        // password, so it never reaches the format check. Only a pair that passes every check
        // reaches loginManager.login.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.error_phone_num_not_null);
            ShakeUtil.shake(accountEdit);
        } else if (!StringUtil.isValidPhone(phone)) {
            ToastUtils.showShortToast(R.string.error_phone_num_format_not_right);
            ShakeUtil.shake(accountEdit);
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShortToast(R.string.error_psw_not_null);
            ShakeUtil.shake(passwordEdit);
        } else if (psw.length() < 6) {
            ToastUtils.showShortToast(R.string.error_psw_less_6);
            ShakeUtil.shake(passwordEdit);
            passwordEdit.setText("");
        } else if (!StringUtil.isValidPassword(psw)) {
            ToastUtils.showShortToast(R.string.error_psw_format);
            ShakeUtil.shake(passwordEdit);
            passwordEdit.setText("");
        } else {
            loginManager.login(phone, psw);
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is opened before the activity finishes, so leaving login by back lands on
        // the main screen.
        openActivity(MainActivity.class);
        super.onBackPressed();
    }

    public String getSavedValue(String key) {
        SharedPreferences mPrefs = getSharedPreferences("lg", Context.MODE_PRIVATE);
        // Returns an empty string when the key was never saved.
        return mPrefs.getString(key, "");
    }

}
