/*
 * Fetches the Weibo user profile over a blocking HTTP GET. fetchUserInfo loads the stored token
 * and sends a users/show.json request only when both the access_token and uid values are
 * non-empty. The loaded token sits in a static field shared by all callers. Network I/O here must
 * run off the Android main thread, as WeiboUserInfoTask does.
 */
package com.norderel.online.util.thirdparty.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.a.b;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class WeiboUserInfoFetcher {

    /** 存储授权信息  注意：请确保微博授权登录后得到的trokenId 不为空*/
    private static b accessToken;
    /** 连接超时赋值 */
    private static final int TIMEOUT_MS = 15000;
    private static final String BASE_URL = "https://api.weibo.com/2/";
    private static final String USER_SHOW_PATH = "users/show.json";

    /**  请求网络 */
    public static String fetchUserInfo(Context context) {
        accessToken = WeiboTokenStore.load(context);
        if (!TextUtils.isEmpty(accessToken.d())
                && !TextUtils.isEmpty(accessToken.c())) {
            // TreeMap keeps keys sorted, so the query always lists access_token before uid, e.g.
            // access_token=T&uid=U.
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("access_token", accessToken.d());
            map.put("uid", accessToken.c());
            StringBuffer url = new StringBuffer();
            url.append(BASE_URL);
            url.append(USER_SHOW_PATH);
            url.append("?").append(buildQuery(map));

            // Null is returned when either token field is empty or the context is null.
            if (context != null) {
                return httpGet(url.toString());
            }
        }
        return null;
    }

    /** 网络连接工具*/
    private static String httpGet(String strTotalUrl) {
        // 只记录不带参数的地址，参数中含有access_token
        int queryStart = strTotalUrl.indexOf('?');
        Log.v("strTotalUrl", queryStart < 0 ? strTotalUrl : strTotalUrl.substring(0, queryStart));
        HttpGet httpRequest = new HttpGet(strTotalUrl);
        // The method returns the body only for HTTP 200. Any other status or any exception returns
        // this default message instead.
        String strResult = "网络异常";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Both connecting and waiting for data time out after 15000 ms.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT_MS);
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down on every path, and each call creates its own
            // client.
            httpClient.getConnectionManager().shutdown();
        }
        return strResult;
    }

    /**
     * Joins entries as key=value pairs separated by "&", in key order and without encoding. A null
     * or empty map gives "", and {a=1, b=2} gives "a=1&b=2".
     */
    public static String buildQuery(TreeMap<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            query.append(key).append("=")
                    .append(value).append("&");
        }
        String ret = query.toString();
        // 去掉末尾多余的"&"
        if (ret.length() > 0) {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

}
