/*
 * Shared screen for registering a new account and for resetting a forgotten password, chosen by a
 * mode int in the launching intent's extras; any other value closes the screen. The user requests
 * an SMS code through SmsVerifier, which is given the RegisterOrForgetHandler bound to this
 * activity. A PeriodicTimer drives onCountdownTick, which runs a 60-second resend countdown on the
 * verify button. After local validation, the register button submits the entered code to
 * SmsVerifier. requestRegister builds the account request for the current mode and reports to
 * RegisterResultCallback. Back navigation returns to LoginActivity.
 */
package com.norderel.online.ui.main.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PeriodicTimer;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.InputValidator;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class RegisterOrForgetActivity extends BaseActivity implements View.OnClickListener, LifecycleCallbacks {
    /**
     * Holds BundleArgs.modeRegister or modeForget once readMode succeeds; it selects the title,
     * button text, hint, agreement row and request path.
     */
    int mode;
    private ResultCallback requestCallback;
    LoadingDialog loadingDialog;

    // 控件
    EditText phoneEdit;
    private EditText verifyEdit;
    EditText pswEdit;
    private EditText againPswEdit;
    private Button verifyButton;

    // helpers
    private Handler handler = new RegisterOrForgetHandler(this);
    private PeriodicTimer countdownHelper;
    private SmsVerifier smsHelper;
    /**
     * Starts at 61 because each tick decrements before displaying, so the first tick shows 60. The
     * tick after the one that shows 0 takes the count to -1, which stops the timer, restores the
     * button label and resets the count to 61.
     */
    private int countdownSeconds = 61;
    /**
     * The single outstanding account request; requestRegister cancels it before replacing it.
     */
    HttpTask currentTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        // onLoad must run first, because onRefresh uses pswEdit and the handler, and the onRelease
        // call inside onLoad needs loadingDialog already built.
        onLoad();
        onRefresh();
    }

    @Override
    public void onLoad() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        phoneEdit = (EditText) findViewById(R.id.et_account);
        verifyEdit = (EditText) findViewById(R.id.et_verify);
        pswEdit = (EditText) findViewById(R.id.et_psw);
        againPswEdit = (EditText) findViewById(R.id.et_again_psw);
        verifyButton = (Button) findViewById(R.id.bt_verify);
        onRelease();
    }

    @Override
    public void onRefresh() {
        // Without a valid mode the activity closes before it sets up the countdown or SmsVerifier.
        if (!readMode()) {
            finish();
            return;
        }
        initCountdown();
        // The agreement row is shown only in register mode.
        findViewById(R.id.ll_judge).setVisibility(mode == BundleArgs.modeRegister ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText
                (mode == BundleArgs.modeRegister ? R.string.register_title : R.string.forget_title);
        ((TextView) findViewById(R.id.bt_register)).setText
                (mode == BundleArgs.modeRegister ? R.string.register : R.string.submit);
        pswEdit.setHint(mode == BundleArgs.modeRegister ? R.string.register_psw_hint : R.string.forget_psw_hint);
        // The handler passed here is the one onDestroy clears before unregistering it from
        // smsHelper.
        smsHelper = SmsVerifier.initAndGetInstance(this, handler);
    }

    @Override
    public void onRelease() {
        findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // The same callback object serves every request built by requestRegister.
        requestCallback = new RegisterResultCallback(this);
        loadingDialog.setOnCancelListener(new RegisterCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tv_agreement:
                // A cached agreement URL opens directly in the web view; only when none is cached
                // does showAgreement fetch it first.
                String agreement = PrefsUtil.getStringByRes(R.string.Cache_Register_Agreement);
                if (!TextUtils.isEmpty(agreement)) {
                    openWebView(getResources().getString(R.string.register_agreement_title), agreement);
                } else {
                    showAgreement();
                }
                break;
            case R.id.bt_register:
                // The phone and repeated password are trimmed but the password is not, so
                // surrounding spaces make the two differ. A passing form only submits the SMS code
                // here; this branch does not call requestRegister.
                if (validateInputs(phoneEdit.getText().toString().trim(), pswEdit.getText().toString(), againPswEdit.getText().toString().trim())) {
                    submitVerify();
                }
                break;
            case R.id.bt_verify:
                requestVerifyCode();
                break;
        }
    }

    private void initCountdown() {
        RegisterBackListener callback = new RegisterBackListener(this);
        countdownHelper = new PeriodicTimer(0, 1000, callback);
    }

    /**
     * 检查Bundle参数
     */
    private boolean readMode() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(BundleArgs.accountTypeKey)) {
            mode = bundle.getInt(BundleArgs.accountTypeKey);
            return mode == BundleArgs.modeRegister
                    || mode == BundleArgs.modeForget;
        }
        return false;
    }

    /**
     * 显示用户协议
     */
    private void showAgreement() {
        // The cached value is read now, before the request returns, and is passed with the title
        // and loadingDialog to the web-view callback.
        AccountApi.getAgreementUrl(true, ListUpdater.createWebViewCallback(this
                , getResources().getString(R.string.register_agreement_title)
                , PrefsUtil.getStringByRes(R.string.Cache_Register_Agreement)
                , loadingDialog));
        loadingDialog.show();
    }

    /**
     * 提交注册或修改登录密码
     */
    final void requestRegister(String phone, String psw) {
        // A TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strMobile", phone);
        params.put("strPassWord", psw);
        // The mobile-code parameter is the fixed string shown, not the text in verifyEdit.
        params.put("strMobileCode", "0000");
        if (currentTask != null) {
            currentTask.cancel();
        }
        // Sent with NO_ENCRYPT, unlike the password change; the path is User/register in register
        // mode and User/getpassword otherwise.
        currentTask = new HttpTask(this)
                .setParams(params)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath(mode == BundleArgs.modeRegister ? "User/register" : "User/getpassword");
        currentTask.setListener(requestCallback);
        currentTask.execute();
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        System.out.print("lg....发送");
        String phone = phoneEdit.getText().toString().trim();
        // validatePhone receives phoneEdit for both view arguments, and the SMS request goes out
        // only for a phone that passes.
        if (InputValidator.validatePhone(phone, phoneEdit, phoneEdit)) {
            // The loading dialog is shown before the SMS request; cancelling it runs
            // RegisterCancelListener.
            loadingDialog.show();
            smsHelper.requestVerifyCode(phone);
        }
    }

    /**
     * 提交获取到的验证码
     */
    private void submitVerify() {
        String verify = verifyEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (InputValidator.validatePhone(phone, phoneEdit, phoneEdit)) {
            // An empty code is rejected locally, and nothing is sent to smsHelper.
            if (TextUtils.isEmpty(verify)) {
                ToastUtils.showShortToast(R.string.error_verify_null);
                ShakeUtil.shake(verifyEdit);
            } else {
                loadingDialog.show();
                smsHelper.submitVerifyCode(phone, verify);
            }
        }
    }

    /**
     * 验证输入
     */
    private boolean validateInputs(String phone, String psw, String againPsw) {
        // Checks stop at the first failure and begin with the agreement checkbox. For example,
        // with the box ticked and a valid phone, psw "abc12" fails the length check and clears psw
        // while the repeat field keeps its text.
        if (!((CheckBox) findViewById(R.id.cb_judge)).isChecked()) {
            ToastUtils.showShortToast(R.string.error_no_agreement);
            return false;
        }
        if (!InputValidator.validatePhone(phone, phoneEdit, phoneEdit)) {
            return false;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShortToast(R.string.error_psw_not_null);
            ShakeUtil.shake(pswEdit);
            pswEdit.setText("");
            return false;
        }
        if (psw.length() < 6) {
            ToastUtils.showShortToast(R.string.error_psw_less_6);
            ShakeUtil.shake(pswEdit);
            pswEdit.setText("");
            return false;
        }
        if (TextUtils.isEmpty(againPsw)) {
            ToastUtils.showShortToast(R.string.modify_psw_again_hint);
            ShakeUtil.shake(againPswEdit);
            return false;
        }
        // Format is checked only after both fields are non-empty; a bad format clears both fields.
        if (!StringUtil.isValidPassword(psw)) {
            ToastUtils.showShortToast(R.string.error_psw_format);
            ShakeUtil.shake(pswEdit);
            pswEdit.setText("");
            againPswEdit.setText("");
            return false;
        }
        if (!psw.equals(againPsw)) {
            ToastUtils.showShortToast(R.string.error_confirm_psw);
            ShakeUtil.shake(againPswEdit);
            ShakeUtil.shake(pswEdit);
            pswEdit.setText("");
            againPswEdit.setText("");
            return false;
        }

        return true;
    }

    /**
     * 开始60秒倒数验证循环
     */
    final void startCountdown() {
        // Disables the verify button for the countdown; stopCountdown enables it again.
        verifyButton.setEnabled(false);
        countdownHelper.start();
    }

    /**
     * 停止验证码循环
     */
    private void stopCountdown() {
        // Resetting the counter makes the next startCountdown begin again at 60.
        countdownSeconds = 61;
        verifyButton.setEnabled(true);
        countdownHelper.stop();
    }

    /**
     * 验证码循环倒数
     */
    final void onCountdownTick() {
        // Ticks that arrive before onLoad has found the button do nothing.
        if (verifyButton != null) {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                stopCountdown();
                verifyButton.setText(R.string.register_get_verify);
            } else {
                verifyButton.setText(
                        getResources().getString(R.string.register_re_send, String.valueOf(countdownSeconds)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // LoginActivity is reopened because it finished itself when it launched this screen.
        openActivity(LoginActivity.class);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Queued handler messages are removed and the handler dropped before the countdown is
        // stopped and smsHelper is detached.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        stopCountdown();
        smsHelper.unregisterHandler();
        super.onDestroy();
    }
}
