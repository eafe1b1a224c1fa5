/*
 * Builds app directory paths from a storage root and a path string from resources, and creates the
 * directory on disk when it is missing. When the external storage state is MEDIA_MOUNTED, external
 * storage is the root; otherwise the cache path falls back to the system data directory.
 */
package com.norderel.online.util;

import android.content.Context;

import com.norderel.online.R;

import java.io.File;

/**
 * 存储路径工具
 */
public class StoragePaths {
    /**
     * Returns the root plus SDcardPath or DataPath, but the directory it creates is ".cache" under
     * that path, and the returned string does not include ".cache". The resource string is
     * appended with no separator, so it needs a leading separator to nest under the root and a
     * trailing one for ".cache" to become a subdirectory.
     */
    public static String getCacheDirectory(Context context) {
        String state = android.os.Environment.getExternalStorageState();
        File sdPath = null;
        String dataPath = null;

        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdPath = android.os.Environment.getExternalStorageDirectory();
            dataPath = context.getString(R.string.SDcardPath);
        } else {
            sdPath = android.os.Environment.getDataDirectory();
            dataPath = context.getString(R.string.DataPath);
        }
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb.append(sdPath.getPath()).append(dataPath);
        // For example, a root of /storage/x and a path of "/app/" return /storage/x/app/ and
        // create /storage/x/app/.cache.
        sb2.append(sb.toString()).append(".cache");
        File file = new File(sb2.toString());
        // mkdirs also creates any missing parent directories. Its boolean result is not checked,
        // so the path is returned either way.
        if (!file.exists()) {
            file.mkdirs();
        }

        return sb.toString();
    }

    /**
     * External storage when it is mounted, and the app's files directory otherwise; both branches
     * use PicPath. The picture directory itself is created and returned.
     */
    public static String getPicDirectory(Context context) {

        String state = android.os.Environment.getExternalStorageState();
        File sdPath = null;
        String dataPath = null;

        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdPath = android.os.Environment.getExternalStorageDirectory();
            dataPath = context.getString(R.string.PicPath);
        } else {
            sdPath = context.getFilesDir();
            dataPath = context.getString(R.string.PicPath);
        }
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb.append(sdPath.getPath()).append(dataPath);
        sb2.append(sb.toString());
        File file = new File(sb2.toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return sb.toString();
    }
}
