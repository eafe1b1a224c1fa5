/*
 * Wraps SMSSDK to request and submit verification codes with the country code "86", reporting
 * results through SmsEventHandler to the caller's Handler. initAndGetInstance must run first: it
 * initializes the SDK and replaces every registered event handler with one bound to the given
 * Handler, then returns the shared instance.
 */
package com.norderel.online.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 申请和提交短信验证码
 */
public class SmsVerifier {
    private static SmsVerifier instance;

    public static final int SMS_REQUEST_FAILURE_CODE = 1346946139;
    public static final int SMS_SUBMIT_FAILURE_CODE = 56349;
    /**
     * Set before each SDK call and read by SmsEventHandler to choose the failure code; being
     * static, it reflects the most recent request.
     */
    static boolean isSubmitting = false;

    public static SmsVerifier initAndGetInstance(Context context, Handler handler) {
        SMSSDK.initSDK(context, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        EventHandler eventHandler = new SmsEventHandler(handler);
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(eventHandler);
        if (instance == null) {
            instance = new SmsVerifier();
        }
        return instance;
    }

    public void requestVerifyCode(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            isSubmitting = false;
            SMSSDK.getVerificationCode("86", phoneNumber);
        }
    }

    public void submitVerifyCode(String phoneNumber, String verifyCode) {
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
            isSubmitting = true;
            SMSSDK.submitVerificationCode("86", phoneNumber, verifyCode);
        }
    }

    // 不用的时候调用，注销所有短信事件处理器
    public void unregisterHandler() {
        SMSSDK.unregisterAllEventHandler();
    }
}
