/*
 * Lets a user who arrived from a third-party sign-in either register a new account with a phone
 * verification code or log in with an existing account. Either path binds the third-party identity
 * and ends on the main screen. In register mode, submitBound checks the SMS code;
 * ThirdLoginHandler then calls registerThirdAccount, whose reply goes through
 * ThirdLoginResultCallback and ThirdLoginRegisterCallback. In login mode, LoginManager does the
 * work and ThirdLoginSuccessCallback finishes. After a code is sent, a Timer-driven countdown
 * locks the verify button for about 61 seconds.
 */
package com.norderel.online.ui.main.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.account.AccountCallback;
import com.norderel.online.account.LoginManager;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.model.Data;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.InputValidator;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 第三方登录，把第三方账号与本应用的账号绑定
 * 两种方式：用手机验证码注册新账号绑定，或用已有账号的密码登录绑定
 */
public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener,
        LifecycleCallbacks {

    /**
     * These are two distinct mode ids. As switchMode assigns them, MODE_MODIFY_PSW is the
     * register-with-code mode and MODE_LOGIN is the existing-account mode.
     */
    private static final int MODE_LOGIN = 1200;
    private static final int MODE_MODIFY_PSW = 1245;

    public static final String EXTRA_THIRD_TYPE = "third_type";
    public static final String WECHAT_TYPE = "WECHAT";
    public static final String QQ_TYPE = "QQ";
    public static final String SINA_TYPE = "SINA";
    /**
     * Read from EXTRA_THIRD_TYPE by hasThirdType. It is sent as strType when registering, set as
     * the auth type when logging in, and saved with the third-party login.
     */
    String thirdType;

    EditText accountEdit;
    private EditText verifyEdit;
    EditText pswEdit;
    private EditText againPswEdit;

    private Button verifyButton;
    private LinearLayout newLayout;

    private TextView boundNewText;
    private TextView boundOldText;
    private TextView pswText;
    private View selectView;
    /**
     * Half the screen width, e.g. 540 px on a 1080 px screen. It is both the selection bar's width
     * and how far the bar slides.
     */
    private int selectWidth;

    private SmsVerifier smsHelper;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Non-null only while a countdown runs. CountdownTask posts ticks to it from the Timer thread,
     * and stopCountdown clears it.
     */
    Handler countdownHandler;
    /**
     * Starts at 61 so the first tick, which fires at once, shows 60. The 62nd tick takes it to -1
     * and stops the countdown.
     */
    private int secondsLeft = 61;

    /**
     * Starts in register mode until switchMode changes it.
     */
    private int mode = MODE_MODIFY_PSW;
    LoadingDialog progressDialog;

    /**
     * Holds the latest registration request only. Cancelling the progress dialog cancels it
     * through ThirdLoginCancelListener.
     */
    HttpTask httpTask;

    /**
     * Receives SMS verifier events. It is built during construction, so it runs on that thread's
     * Looper. onDestroy clears it after unregistering it from the verifier.
     */
    private Handler handler = new ThirdLoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_login_activity);
        // Views and the progress dialog are set up first. onRefresh then checks the third-party
        // type and either leaves or sets up the SMS verifier.
        onLoad();
        onRefresh();
    }

    @Override
    public void onLoad() {
        progressDialog = new LoadingDialog(this);
        View backImage = findViewById(R.id.iv_top_bar_back);
        backImage.setVisibility(View.VISIBLE);

        accountEdit = (EditText) findViewById(R.id.et_account);
        verifyEdit = (EditText) findViewById(R.id.et_verify);
        pswEdit = (EditText) findViewById(R.id.et_psw);
        againPswEdit = (EditText) findViewById(R.id.et_again_psw);

        verifyButton = (Button) findViewById(R.id.bt_verify);
        newLayout = (LinearLayout) findViewById(R.id.ll_new);

        boundNewText = (TextView) findViewById(R.id.tv_bound_new);
        boundOldText = (TextView) findViewById(R.id.tv_bound_old);

        pswText = (TextView) findViewById(R.id.tv_psw);
        selectView = findViewById(R.id.v_select);
        selectWidth = OnLineApp.getScreenWidth() / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectView.getLayoutParams();
        params.width = selectWidth;
        selectView.setLayoutParams(params);

        // Listeners are attached last, once every view field they use has been assigned.
        onRelease();
    }

    @Override
    public void onRefresh() {
        // Without a third-party type there is nothing to bind, so the screen closes and
        // onBackPressed returns to LoginActivity.
        if (!hasThirdType()) {
            onBackPressed();
        } else {
            TextView titleView = (TextView) findViewById(R.id.tv_top_bar_title);
            titleView.setText(R.string.third_bound_login);
            smsHelper = SmsVerifier.initAndGetInstance(this, handler);
        }
    }

    /**
     * 初始第三方参数，来自哪里
     * @return true： 初始成功，false: 失败
     */
    private boolean hasThirdType() {
        // Returns false for a missing Intent, a missing extra or an empty string; for example,
        // launch(context, "") gives false.
        boolean initResult = false;
        Intent intent = getIntent();
        if (intent != null) {
            thirdType = intent.getStringExtra(EXTRA_THIRD_TYPE);
            if (!TextUtils.isEmpty(thirdType)) {
                initResult = true;
            }
        }
        return initResult;
    }

    @Override
    public void onRelease() {
        View backImage = findViewById(R.id.iv_top_bar_back);
        backImage.setOnClickListener(this);

        findViewById(R.id.bt_bound).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);

        boundNewText.setOnClickListener(this);
        boundOldText.setOnClickListener(this);

        verifyButton.setOnClickListener(this);
        // Cancelling the progress dialog cancels the pending registration request.
        progressDialog.setOnCancelListener(new ThirdLoginCancelListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tv_agreement:
                // A cached agreement URL opens directly. Otherwise showAgreement fetches it first.
                String agreement = PrefsUtil.getStringByRes(R.string.Cache_Register_Agreement);
                if (!TextUtils.isEmpty(agreement)) {
                    openWebView(getResources().getString(R.string.register_agreement_title),
                            agreement);
                } else {
                    showAgreement();
                }
                break;
            case R.id.bt_verify:
                sendVerifyCode();
                break;
            case R.id.tv_bound_new:
                switchMode(true);
                break;
            case R.id.tv_bound_old:
                switchMode(false);
                break;
            case R.id.bt_bound:
                submitBound();
                break;
        }
    }

    private void showAgreement() {
        // The progress dialog is handed to the callback built by ListUpdater and is shown right
        // after the request starts.
        AccountApi.getAgreementUrl(true, ListUpdater.createWebViewCallback(this,
                getResources().getString(R.string.register_agreement_title),
                PrefsUtil.getStringByRes(R.string.Cache_Register_Agreement), progressDialog));
        progressDialog.show();
    }

    /**
     * Inputs are trimmed and validated, then dispatched by mode. Nothing is sent if validation
     * fails.
     */
    private void submitBound() {
        String account = accountEdit.getText().toString().trim();
        String password = pswEdit.getText().toString().trim();
        String againPsw = againPswEdit.getText().toString().trim();
        boolean isValid = validateInput(account, password, againPsw);
        if (isValid) {
            if (mode == MODE_MODIFY_PSW) {
                // Register mode only submits the SMS code here. Registration itself starts when
                // ThirdLoginHandler receives the verifier's success event.
                submitWithVerifyCode();
            } else if (mode == MODE_LOGIN) {
                loginAndBind(account, password);
            }
        }
    }

    /**
     * 用已有账号登录，并绑定第三方账号
     */
    private void loginAndBind(String account, String password) {
        // LoginManager logs in with the entered account, with bind-after-login set and thirdType
        // as the auth type. ThirdLoginSuccessCallback handles success.
        AccountCallback loginCallback = new ThirdLoginSuccessCallback(this);
        LoginManager loginManager = LoginManager.create(this, loginCallback);
        loginManager.setBindAfterLogin(true);
        loginManager.setAuthType(thirdType);
        loginManager.login(account, password);
    }

    /**
     * 用手机号码注册新账号，并绑定第三方账号
     *
     * @param account 手机号码
     * @param password 密码
     */
    final void registerThirdAccount(String account, String password) {
        // The three ApiClient values are taken by their own names and sent as strAccessToken,
        // strUniqueID and nExpiresIn.
        String appAccess = ApiClient.getDeviceId();
        String uniqueID = ApiClient.getPassword();
        String expiresIn = ApiClient.getUserName();
        // If any of these, or thirdType, is empty, the method returns without sending a request.
        if (TextUtils.isEmpty(appAccess) || TextUtils.isEmpty(uniqueID)
                || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(thirdType)) {
            return;
        }
        // The HTTP reply goes to ThirdLoginResultCallback. On success it saves the login data and
        // loads user info into ThirdLoginRegisterCallback, which keeps uniqueID for saving the
        // third-party login.
        AccountCallback resultCallback = new ThirdLoginRegisterCallback(this, uniqueID);
        ResultCallback loginCallback = new ThirdLoginResultCallback(this,
                account, password, resultCallback);

        // A TreeMap keeps the body keys in sorted order.
        TreeMap<String, String> body = new TreeMap<String, String>();
        body.put("strMobile", account);
        body.put("strPassWord", password);
        body.put("strMobileCode", "0000");
        body.put("strType", thirdType);
        body.put("strUniqueID", uniqueID);
        body.put("strAccessToken", appAccess);
        body.put("nExpiresIn", expiresIn);

        // An older registration request is cancelled before the new one replaces it.
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = new HttpTask(this).setParams(body)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("User/authregister");
        httpTask.setListener(loginCallback);
        httpTask.execute();
        progressDialog.show();
    }

    /**
     * 保存登录数据
     * @param account 帐号
     * @param password 密码
     * @param data 注册返回的数据
     */
    void saveLoginData(String account, String password, Data data) {
        // Saves the registration data in order: session, then tokens with the password, then
        // credentials with the account and password.
        ApiClient.saveSession(data);
        ApiClient.saveTokens(data, password);
        ApiClient.saveCredentials(data, account, password);
    }

    private void sendVerifyCode() {
        String mobile = accountEdit.getText().toString().trim();
        // Only a valid phone number triggers a code request. ThirdLoginHandler handles the outcome
        // and closes the dialog.
        boolean isValid = InputValidator.validatePhone(mobile, accountEdit, accountEdit);
        if (isValid) {
            //进度条
            progressDialog.show();
            smsHelper.requestVerifyCode(mobile);
        }
    }

    /**
     * An empty code is rejected here with a toast and a shake. Otherwise the phone number is
     * checked again before the code is submitted.
     */
    private void submitWithVerifyCode() {
        String verifyCode = verifyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.error_verify_null);
            ShakeUtil.shake(verifyEdit);
            return;
        }
        String mobile = accountEdit.getText().toString().trim();
        boolean isValid = InputValidator.validatePhone(mobile, accountEdit, accountEdit);
        if (isValid) {
            progressDialog.show();
            smsHelper.submitVerifyCode(mobile, verifyCode);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement box, phone, non-empty
     * password, length of at least 6, StringUtil format, then, in register mode only, a non-empty
     * matching confirmation. For example, "abc12" fails the length check.
     */
    private boolean validateInput(String account, String pass, String rePass) {
        boolean isValid = true;

        CheckBox judgeBox = (CheckBox) findViewById(R.id.cb_judge);
        boolean isChecked = judgeBox.isChecked();
        if (!isChecked) {
            ToastUtils.showShortToast(R.string.error_no_agreement);
            isValid = false;
        } else {
            boolean isValidMobile = InputValidator.validatePhone(account, accountEdit, accountEdit);
            if (!isValidMobile) {
                isValid = false;
            } else if (TextUtils.isEmpty(pass)) {
                ToastUtils.showShortToast(R.string.error_psw_not_null);
                ShakeUtil.shake(pswEdit);
                pswEdit.setText("");
                isValid = false;
            } else if (pass.length() < 6) {
                ToastUtils.showShortToast(R.string.error_psw_less_6);
                ShakeUtil.shake(pswEdit);
                pswEdit.setText("");
                isValid = false;
            } else if (!StringUtil.isValidPassword(pass)) {
                ToastUtils.showShortToast(R.string.error_psw_format);
                ShakeUtil.shake(pswEdit);
                pswEdit.setText("");
                againPswEdit.setText("");
                isValid = false;
            } else {
                // Login mode does not check the confirmation field, so a blank one passes.
                if (mode == MODE_MODIFY_PSW) {
                    if (TextUtils.isEmpty(rePass)) {
                        ToastUtils.showShortToast(R.string.modify_psw_again_hint);
                        ShakeUtil.shake(againPswEdit);
                        isValid = false;
                    } else if (!pass.equals(rePass)) {
                        ToastUtils.showShortToast(R.string.error_confirm_psw);
                        ShakeUtil.shake(againPswEdit);
                        ShakeUtil.shake(pswEdit);
                        pswEdit.setText("");
                        againPswEdit.setText("");
                        isValid = false;
                    }
                }
            }
        }

        return isValid;
    }

    private void switchMode(boolean isNew) {
        // Inputs are cleared first so text typed in one mode never carries over to the other.
        clearInputs();

        // When isNew is true, register mode is selected and newLayout is shown. The active label
        // turns top_blue and the other turns black.
        mode = isNew ? MODE_MODIFY_PSW : MODE_LOGIN;
        newLayout.setVisibility(isNew ? View.VISIBLE : View.GONE);
        boundOldText.setTextColor(getResources().getColor(
                isNew ? R.color.text_color_black : R.color.top_blue));
        boundNewText.setTextColor(getResources().getColor(
                !isNew ? R.color.text_color_black : R.color.top_blue));
        pswEdit.setHint(isNew ? R.string.register_psw_hint : R.string.login_psw_hint);
        pswText.setText(isNew ? R.string.modify_psw_old : R.string.login_psw_hint);

        // Over 200 ms the bar slides from selectWidth to 0 for register mode, or from 0 to
        // selectWidth for login mode, e.g. 540 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(selectView, "translationX",
                new float[]{isNew ? selectWidth : 0, !isNew ? selectWidth : 0});
        animator.setDuration(200);
        animator.start();
    }

    private void clearInputs() {
        accountEdit.setText("");
        pswEdit.setText("");
        againPswEdit.setText("");
        verifyEdit.setText("");
        KeyboardUtil.hideKeyboard(this, accountEdit);
    }

    /**
     * ThirdLoginHandler calls this once a code has been sent. Ticks start at once and repeat every
     * 1000 ms on the Timer thread. The button stays disabled until stopCountdown runs.
     */
    final void startCountdown() {
        verifyButton.setEnabled(false);
        // Built on the thread running startCountdown, so ticks are handled on that thread's Looper
        // and not on the Timer thread.
        countdownHandler = new CountdownHandler();
        countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Resets the counter and the button and cancels the timer. The fields are cleared so
     * CountdownTask posts nothing more and the next countdown starts fresh.
     */
    private void stopCountdown() {
        secondsLeft = 61;
        verifyButton.setEnabled(true);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
        countdownHandler = null;
        countdownTimer = null;
    }

    @Override
    public void onBackPressed() {
        // LoginActivity opens before this screen finishes, so back always lands on the login
        // screen.
        openActivity(LoginActivity.class);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsHelper != null) {
            // The verifier drops its reference to handler before the field is cleared and the
            // countdown stopped.
            smsHelper.unregisterHandler();
        }
        handler = null;
        stopCountdown();
    }

    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick counts down first. At -1 the countdown stops and the button text
                    // is restored; otherwise the button shows 60, 59, down to 0.
                    secondsLeft--;
                    if (secondsLeft < 0) {
                        stopCountdown();
                        verifyButton.setText(R.string.register_get_verify);
                        break;
                    } else {
                        verifyButton.setText(getResources().
                                getString(R.string.register_re_send, String.valueOf(secondsLeft)));
                    }
                // A tick that still shows seconds falls through to here and is also handed to the
                // base Handler.
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Starts this screen with the given type, which hasThirdType reads back.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_THIRD_TYPE, type);
        intent.setClass(context, ThirdLoginActivity.class);
        context.startActivity(intent);
    }

}
