/*
 * Resets the pay password for a phone number, reusing the register layout with its notice and
 * agreement rows hidden and both password fields limited to six digits. The verify button runs
 * sendVerifyCode, which checks the phone and asks SmsVerifier for a code. The submit button runs
 * validateInputs and then checkVerifyCode, which hands the phone and code to SmsVerifier.
 * SmsVerifier is bound to a ForgetPayPasswordHandler built on this fragment, and
 * requestPasswordReset and the countdown methods are package-private, so the helper classes in
 * this package can reach them. remainingSeconds, countDownTimer and verifyButton together drive
 * the resend countdown.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.InputValidator;
import com.norderel.online.util.PeriodicTimer;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.SmsVerifier;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class ForgetPayPasswordFragment extends MvcFragment implements View.OnClickListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText verifyInput;
    private EditText confirmInput;
    LoadingDialog progressDialog;
    private Button verifyButton;
    HttpTask httpTask;

    private SmsVerifier codeSender;
    private PeriodicTimer countDownTimer;

    /**
     * Counter for the resend countdown. It starts one above 60 because updateCountDown decrements
     * before showing the value, so the first label reads 60.
     */
    private int remainingSeconds = 61;

    /**
     * Created at construction so that initData can pass it to SmsVerifier; release clears its
     * messages before nulling it.
     */
    private Handler handler = new ForgetPayPasswordHandler(this);

    public static ForgetPayPasswordFragment newInstance(Bundle bundle) {
        ForgetPayPasswordFragment fragment = new ForgetPayPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initViews() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.forget_pay_password);
        // 隐藏公告
        findView(R.id.tv_notice).setVisibility(View.GONE);
        // 隐藏勾选
        findView(R.id.ll_judge).setVisibility(View.GONE);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        progressDialog = new LoadingDialog(hostActivity);
        phoneInput = (EditText) findView(R.id.et_account);
        verifyInput = (EditText) findView(R.id.et_verify);
        passwordInput = (EditText) findView(R.id.et_psw);
        confirmInput = (EditText) findView(R.id.et_again_psw);
        verifyButton = (Button) findView(R.id.bt_verify);
        // 密码只能是6位数字，设置提示
        passwordInput.setHint(R.string.number_6_password);
        //设置密码最大长度为6
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        passwordInput.setFilters(filters);
        confirmInput.setFilters(filters);
        //设置输入类型为数字密码
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirmInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        findTextView(R.id.bt_register).setText(R.string.submit);
    }

    @Override
    public void initData() {
        // Registers the handler with the verifier; release undoes this with unregisterHandler.
        codeSender = SmsVerifier.initAndGetInstance(hostActivity, handler);
        createCountDownTimer();
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_register).setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        progressDialog.setOnCancelListener(new ForgetPayPasswordCancelListener(this));
    }

    @Override
    public void onClick(View view) {
        String phone;
        String passwd;
        String passwdAgain;

        switch (view.getId()) {
            case R.id.iv_top_bar_back: //返回
                onBackPressed();
                break;
            case R.id.bt_register: //找回支付密码
                phone = phoneInput.getText().toString().trim();
                passwd = passwordInput.getText().toString();
                passwdAgain = confirmInput.getText().toString().trim();

                // The local checks run first, and only a fully valid form goes on to the SMS code
                // check.
                if (validateInputs(phone, passwd, passwdAgain))
                    checkVerifyCode();
                break;
            case R.id.bt_verify:
                // 短信验证
                sendVerifyCode();
                break;
        }
    }

    private void createCountDownTimer() {
        ForgetPayPasswordTimerListener listener = new ForgetPayPasswordTimerListener(this);
        // Built once in initData; startCountDown and stopCountDown start and stop this same
        // instance, and release stops it again.
        countDownTimer = new PeriodicTimer(0, 1000, listener);
    }

    private void sendVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        if (InputValidator.validatePhone(phone, phoneInput, phoneInput)) {
            progressDialog.show();
            codeSender.requestVerifyCode(phone);
        }
    }

    private void checkVerifyCode() {
        String code = verifyInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        if (InputValidator.validatePhone(phone, phoneInput, phoneInput)) {
            // An empty code shakes the code field and stops here; only a non-empty code is
            // submitted together with the phone.
            if (TextUtils.isEmpty(code)) { // 验证码为空 短信为空
                ShakeUtil.shake(verifyInput);
                ToastUtils.showShortToast(R.string.error_verify_null);
            } else {
                progressDialog.show();
                codeSender.submitVerifyCode(phone, code);
            }
        }
    }

    /*
   信息验证
    */
    private boolean validateInputs(String phone, String psw, String pswAgain) {
        // Checks run in a fixed order and stop at the first failure: phone, empty password,
        // exactly six characters, digits only, empty confirmation, then equality. For example
        // "12345" fails the length check and "12a456" fails the digit check. A rejected new
        // password is cleared, and a mismatch clears both fields.
        boolean flag = false;
        if (InputValidator.validatePhone(phone, phoneInput, phoneInput)
                ) {
            // 新密码为空
            if (TextUtils.isEmpty(psw)) {
                ToastUtils.showShortToast(R.string.error_psw_not_null);
                ShakeUtil.shake(passwordInput);
                passwordInput.setText("");
            }
            // 新密码必须为6位
            else if (psw.length() != 6) {
                ToastUtils.showShortToast(R.string.number_6_password);
                ShakeUtil.shake(passwordInput);
                passwordInput.setText("");
            } else if (!StringUtil.isDigitsOnly(psw)) {
                ToastUtils.showShortToast(R.string.password_must_be_num);
                ShakeUtil.shake(passwordInput);
                passwordInput.setText("");
            }
            // 再次输入密码
            else if (TextUtils.isEmpty(pswAgain)) {
                ToastUtils.showShortToast(R.string.modify_psw_again_hint);
                ShakeUtil.shake(confirmInput);
            }
            // 两次输入密码不同
            else if (!psw.equals(pswAgain)) {
                ToastUtils.showShortToast(R.string.error_confirm_psw);
                ShakeUtil.shake(confirmInput);
                ShakeUtil.shake(passwordInput);
                passwordInput.setText("");
                confirmInput.setText("");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /*
     *开始倒计时
     */
    final void startCountDown() {
        // Disabling the button blocks another code request while the countdown runs; stopCountDown
        // enables it again.
        verifyButton.setEnabled(false);
        countDownTimer.start();
    }

    /*
     * 取消在倒计时
     */
    private void stopCountDown() {
        // Resets the counter to its start value so the next countdown again begins at 60.
        remainingSeconds = 61;
        verifyButton.setEnabled(true);
        countDownTimer.stop();
    }

    /*
     *更新倒计时显示
     */
    final void updateCountDown() {
        // The null check skips updates once release has cleared verifyButton.
        if (verifyButton != null) {
            // Traced from 61: the first call shows 60 and the 61st shows 0. The 62nd call takes
            // the counter to -1, which stops the timer, resets the counter and restores the
            // button's get-code text.
            remainingSeconds--;
            if (remainingSeconds < 0) {
                stopCountDown();
                verifyButton.setText(R.string.register_get_verify);
            } else {
                verifyButton.setText(hostActivity.getResources().getString(R.string.register_re_send, String.valueOf(remainingSeconds)));
            }
        }
    }

    final void requestPasswordReset() {
        String phone = phoneInput.getText().toString().trim();
        // Reads the same fields that the local validation checked; here the password is trimmed.
        String psw = passwordInput.getText().toString().trim();
        ForgetPayPasswordResultCallback callback = new ForgetPayPasswordResultCallback(this);

        //参数
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strMobile", phone);
        params.put("strPassWord", psw);
        params.put("strMobileCode", "0000");

        // An earlier reset request is cancelled before the new one is stored.
        if (httpTask != null) {
            httpTask.cancel();
        }
        // 发起请求
        httpTask = new HttpTask(hostActivity)
                .setParams(params)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Pay/getpassword");
        httpTask.setListener(callback);
        httpTask.execute();
    }

    @Override
    public void release() {
        // Pending handler messages are removed first, so none are handled after the fragment has
        // dropped its views.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = null;

        phoneInput = null;
        passwordInput = null;
        verifyInput = null;
        confirmInput = null;
        progressDialog = null;
        verifyButton = null;
        // Undoes the registration made in initData before the verifier reference is dropped.
        codeSender.unregisterHandler();
        codeSender = null;
        countDownTimer.stop();
        countDownTimer = null;
    }

}
