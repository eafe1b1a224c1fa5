/*
 * Requests an IM user token over HTTPS: requestToken puts the non-empty user fields into a sorted
 * map and picks the host from app metadata or a built-in default, and post sends them as a form
 * body with signed headers. The signature is the SHA-1 hex of the app secret, a nonce and a
 * timestamp. The response body is returned only for status 200; otherwise a fixed error text comes
 * back, which the token task's JSON parse then rejects.
 */
package com.norderel.online.rongim.connect;

import android.text.TextUtils;

import com.norderel.online.net.MetaDataReader;
import com.norderel.online.rongim.config.ServiceKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TokenHttpClient {
    public static final String API_HOST = "https://api.cn.rong.io";
    public static final String TOKEN_PATH = "/user/getToken.json";
    public static final String REFRESH_PATH = "/user/refresh.json";

    /**
     * Applies to connecting only; no read timeout is set.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    public static String requestToken(String path, String userId, String name, String pic) {
        // TreeMap keeps keys sorted, so the body lists name, portraitUri, userId in that order,
        // each only if present.
        TreeMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(pic))
            params.put("portraitUri", pic);
        // A null or empty metadata value falls back to the built-in host.
        String host = MetaDataReader.getInstance().getMetaString("rong_api_host");
        return post(((TextUtils.isEmpty(host) ? API_HOST : host) + path), params);
    }

    public static String post(String url, TreeMap<String, String> params) {
        // Returned unchanged on any non-200 status or I/O failure.
        String result = "网络异常";
        HttpURLConnection conn = null;
        byte[] data = buildQuery(params, "UTF-8").toString().getBytes();
        // The timestamp is in seconds while the nonce is the millisecond clock as text; both feed
        // the signature and are sent as headers, so the same values must be used in both places.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
        String currentNonce = String.valueOf(System.currentTimeMillis());
        // Stays null if the digest throws.
        String signature = null;
        try {
            String oriin = ServiceKeys.getAppSecret() + currentNonce + currentTimestamp;
            signature = sha1(oriin);
        } catch (Exception ex) {
            // 签名失败时 signature 保持为 null
        }
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("App-Key", ServiceKeys.getAppKey());
            conn.setRequestProperty("nonce", currentNonce);
            conn.setRequestProperty("timestamp", String.valueOf(currentTimestamp));
            conn.setRequestProperty("signature", signature);
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(data);
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                result = readStream(inputStream);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Joins entries as key=value pairs with only values URL-encoded, then drops the trailing
     * ampersand; name "A B" and userId "7" give name=A+B&userId=7.
     */
    public static StringBuffer buildQuery(TreeMap<String, String> params, String enc) {
        StringBuffer buffer = new StringBuffer();
        try {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                buffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), enc))
                        .append("&");
            }
            // For an empty map the buffer is empty, so this throws
            // StringIndexOutOfBoundsException, the catch prints it, and an empty body is returned.
            buffer.deleteCharAt(buffer.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buffer;
    }

    /**
     * Reads 1 KB chunks until end of stream; a read error keeps the bytes read so far, and the
     * text is decoded with the platform default charset.
     */
    public static String readStream(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        byte[] data = bos.toByteArray();
        return new String(data);
    }

    public static String sha1(String data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(data.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // Bytes are signed, so negatives are shifted into 0 to 255 and values below 16 get a
            // leading zero: -1 becomes ff and 10 becomes 0a, two hex digits per byte.
            int val = b;
            if (val < 0)
                val += 256;
            if (val < 16)
                sb.append("0");
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }
}
