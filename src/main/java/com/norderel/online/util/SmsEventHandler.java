/*
 * Forwards SMSSDK verification results to an Android Handler as messages whose what field tells
 * the outcome.
 */
package com.norderel.online.util;

import android.os.Handler;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 短信验证码事件处理器
 */
final class SmsEventHandler extends EventHandler {

    /**
     * Receives every forwarded message; obtainMessage ties each message to it.
     */
    final Handler handler;

    SmsEventHandler(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {

        // On RESULT_COMPLETE only EVENT_SUBMIT_VERIFICATION_CODE and EVENT_GET_VERIFICATION_CODE
        // are forwarded; any other event is dropped.
        if (result == SMSSDK.RESULT_COMPLETE) {
            //回调完成
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码成功
                handler.obtainMessage(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE).sendToTarget();
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                handler.obtainMessage(SMSSDK.EVENT_GET_VERIFICATION_CODE).sendToTarget();
            }
        } else {
            // On any result other than complete, SmsVerifier.isSubmitting picks the failure code:
            // true after submitVerifyCode, false after requestVerifyCode, so the handler can tell
            // which step failed.
            handler.obtainMessage(
                    SmsVerifier.isSubmitting?
                            SmsVerifier.SMS_SUBMIT_FAILURE_CODE:
                            SmsVerifier.SMS_REQUEST_FAILURE_CODE)
                    .sendToTarget();
        }
    }
}
