package com.norderel.online.util.thirdparty.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.net.MetaDataReader;
import com.norderel.online.rongim.connect.TokenHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 用微信授权码换取 access_token（微信开放平台 sns/oauth2/access_token 接口）。The server is the
 * manifest meta-data wechat_api_host when it is set, else WeChat's own.
 */
public class WeChatAuthApi {

    private static final String TAG = "WeChatUtil";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String API_HOST = "https://api.weixin.qq.com";
    private static final String ACCESS_TOKEN_PATH = "/sns/oauth2/access_token";
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Blocks on the network, so it runs off the main thread. Returns the answer's JSON (openid,
     * access_token, expires_in, ...), or "网络异常" when it cannot be fetched.
     */
    public static String requestAccessToken(Context context, String code) {
        String result = "网络异常";
        HttpURLConnection conn = null;
        try {
            String host = MetaDataReader.getInstance().getMetaString("wechat_api_host");
            String url = (TextUtils.isEmpty(host) ? API_HOST : host) + ACCESS_TOKEN_PATH
                    + "?appid=" + WeChatLogin.appid + "&secret=" + APP_SECRET
                    + "&code=" + URLEncoder.encode(code == null ? "" : code, "UTF-8")
                    + "&grant_type=authorization_code";
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                result = TokenHttpClient.readStream(in);
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "access_token request failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
