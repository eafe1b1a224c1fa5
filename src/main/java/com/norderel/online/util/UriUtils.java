package com.norderel.online.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 图片地址工具：URIs in the forms Fresco loads.
 */
public class UriUtils {

    /**
     * For example "/sdcard/a.jpg" gives "file:///sdcard/a.jpg".
     */
    public static String getFileUri(String path) {
        return "file://" + path;
    }

    public static String getResourceUri(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }

    /**
     * Picture lists hold both web addresses and local file paths: a text with a scheme is kept,
     * a bare path becomes a file URI. Empty text stays as it is.
     */
    public static String resolveUri(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return getFileUri(url);
    }
}
