/*
 * Builds and sends one form-encoded POST to the configured server through AsyncHttpClient, with
 * auth and timestamp headers and optionally signed parameters. Callers chain the setters, set a
 * listener, then call execute. TaskResponseHandler later parses the reply, stores it through
 * cacheResult and passes it to the listener it reads from this object. When caching is on, execute
 * also hands any stored successful result to the listener right after posting, so a listener can
 * receive two results: the cached one first, then the network one. unescape is a standalone helper
 * that turns backslash escapes into characters.
 */
package com.norderel.online.net.async;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.ServerConfig;
import com.norderel.online.util.Logger;
import com.norderel.online.util.PrefsUtil;

import java.util.Map;
import java.util.TreeMap;

public class HttpTask {

    public final String tag = "HttpTask";

    /**
     * Package-private so TaskResponseHandler can log response bodies under the same tag.
     */
    Logger logger;

    private Context context;
    private TreeMap<String, String> headers;
    private String path;
    private TreeMap<String, String> params;
    private RequestType requestType;

    private AsyncHttpClient client;
    private AsyncHttpResponseHandler responseHandler;

    /**
     * Read directly by TaskResponseHandler; when null, results are still parsed and cached but
     * delivered to nobody.
     */
    ResultCallback listener;

    private boolean cacheEnabled;
    private String cacheKey;

    /**
     * One-shot override for the TIME header; buildHeaders consumes it and resets it to empty.
     */
    private String timeStamp;

    public enum RequestType {
        ENCRYPT, NO_ENCRYPT,NO_PARAMS
    }

    /**
     * Defaults to NO_PARAMS, so parameters given to setParams are discarded unless the request
     * type is changed; caching starts off.
     */
    public HttpTask(Context context) {
        this.cacheEnabled = false;
        this.requestType = RequestType.NO_PARAMS;
        this.context = context;
        this.logger = Logger.forTag(tag);
    }

    public void execute() {
        // A new client is created on every call, so cancel acts only on the client from the most
        // recent execute.
        client = new AsyncHttpClient();
        createResponseHandler(context);
        buildHeaders();


        // ENCRYPT replaces params with the result of ApiClient.addSignature; NO_PARAMS ignores
        // them and signs a null map; NO_ENCRYPT sends them exactly as set.
        switch (requestType) {
            case ENCRYPT:
                this.params = ApiClient.addSignature(params);
                break;
            case NO_PARAMS:
                this.params = ApiClient.addSignature((TreeMap<String, String>)null);
                break;
            default:
                break;
        }

        // Guards the loop below when setParams was never called under NO_ENCRYPT, or when
        // addSignature returned null.
        if(this.params == null){
            this.params = new TreeMap<>();
        }

        logger.verbose("treeMap:  "+this.params.toString());
        String url = ServerConfig.getServerUrl() + path;

        // Header and parameter entries with an empty key or value are dropped rather than sent, so
        // an empty token or user id simply leaves its header out.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                    client.addHeader(entry.getKey(), entry.getValue());
            }
        }
        RequestParams params1 = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                params1.add(entry.getKey(), entry.getValue());
        }

        client.post(context, url, params1, responseHandler);

        // post returns before the reply arrives, so a cached result normally reaches the listener
        // first; it is only returned when its nFlag is 1.
        Result result = loadCachedResult();
        if (result != null && this.listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Does nothing before execute; true lets in-flight requests be interrupted, and nulling
        // client makes a second cancel a no-op.
        if (client != null) {
            client.cancelRequests(context, true);
        }
        client = null;
    }

    private void createResponseHandler(Context context) {
        responseHandler = new TaskResponseHandler(this, context);
    }

    private void buildHeaders() {

        // Rebuilt on every execute, so headers never carry over between calls.
        headers = new TreeMap<>();

        headers.put("UID", ApiClient.getUserId());
        headers.put("TOKEN", ApiClient.getToken());
        headers.put("TOKENID", ApiClient.getTokenId());

        // An empty timestamp, including the reset at the end of this method, falls back to
        // ApiClient.currentTimestamp().
        String ts = TextUtils.isEmpty(timeStamp) ? ApiClient.currentTimestamp() : timeStamp;
        headers.put("TIME", ts);

        headers.put("Version", ApiClient.getVersion());
        headers.put("Accept-Encoding","gzip");

        // Clears the override so a later execute on the same task gets a fresh TIME value.
        setTimeStamp("");
    }

    /**
     * 设置请求路径
     *
     * @param path 请求路径
     * @return 请求实例
     */
    public HttpTask setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * 设置时间戳
     *
     * @param timeStamp 时间戳
     * @return 请求实例
     */
    public HttpTask setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /**
     * 设置请求参数
     *
     * @param params 请求参数
     * @return 请求实例
     */
    public HttpTask setParams(TreeMap<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * 设置请求类型
     *
     * @param type 请求类型
     * @return 请求实例
     */
    public HttpTask setRequestType(RequestType type) {
        this.requestType = type;
        return this;
    }

    /**
     * 设置结果回调
     *
     * @param cb 结果回调
     */
    public void setListener(ResultCallback cb) {
        this.listener = cb;
    }

    /**
     * 设置缓存键
     *
     * @param key 缓存键
     * @return 请求实例
     */
    public HttpTask setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    /**
     * 设置是否启用缓存
     *
     * @param val 是否启用
     * @return 请求实例
     */
    public HttpTask setCacheEnabled(boolean val) {
        this.cacheEnabled = val;
        return this;
    }

    // 如果需要，缓存结果
    void cacheResult(Result result) {
        // Only successful results (nFlag 1) are stored, as JSON under cacheKey, replacing the
        // previous entry; both the flag and a non-empty key are required.
        if (cacheEnabled && !TextUtils.isEmpty(cacheKey) && result.getnFlag() == 1) {
            PrefsUtil.putString2(cacheKey, JsonUtil.toJson(result));
        }
    }

    // 加载缓存结果
    private Result loadCachedResult() {
        // Returns null when caching is off, the key is empty, nothing is stored, or the stored
        // result's nFlag is not 1.
        if (cacheEnabled && !TextUtils.isEmpty(cacheKey)) {
            String json = PrefsUtil.getStringByKey(cacheKey);
            logger.verbose(cacheKey + ":  " + json);
            if (!TextUtils.isEmpty(json)) {
                Result result = JsonUtil.parseResult(json);
                if (result.getnFlag() == 1)
                    return result;
            }
        }
        return null;
    }



    // 还原字符串中的转义字符
    public String unescape(String src) {
        int length = src.length();
        StringBuffer tmp = new StringBuffer(length);
        int pos = 0;
        while (pos < length) {
            char ch = src.charAt(pos++);
            if (ch != '\\') {
                tmp.append(ch);
                continue;
            }
            // A backslash as the last character is dropped.
            if (src.length() <= pos) {
                break;
            }
            char ch1 = src.charAt(pos++);
            if (ch1 == 'u') {
                int value = 0;
                for (int i = 0; i < 4; i++) {
                    char hex = src.charAt(pos++);
                    switch (hex) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value = (value << 4) + hex - '0';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value = (value << 4) + 10 + hex - 'A';
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value = (value << 4) + 10 + hex - 'a';
                            break;
                        default:
                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                    }
                }
                tmp.append((char) value);
                continue;
            }

            // t, r, n and f map to control characters; any other escaped character is kept as
            // itself, so a backslash followed by a quote yields just the quote.
            switch (ch1)
            {
                case 't':
                    ch1 = '\t';
                    break;
                case 'r':
                    ch1 = '\r';
                    break;
                case 'n':
                    ch1 = '\n';
                    break;
                case 'f':
                    ch1 = '\f';
                    break;
            }
            tmp.append(ch1);
        }
        return tmp.toString();

    }
}
