package com.norderel.online.util.thirdparty;

/**
 * 第三方登录结果回调
 */
public interface LoginCallback {
    /**
     * type: "WECHAT", "SINA" or "QQ"; the account's unique id, access token and expiry as the
     * platform gave them.
     */
    void onLoginResult(String type, String uniqueId, String accessToken, String expiresIn);
}
