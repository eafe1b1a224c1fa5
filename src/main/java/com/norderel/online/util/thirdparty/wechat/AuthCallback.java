/*
 * Callback through which a successful authorization passes on its code and an extra string.
 */
package com.norderel.online.util.thirdparty.wechat;

public interface AuthCallback {
    void onAuthResult(String code, String extra);
}
