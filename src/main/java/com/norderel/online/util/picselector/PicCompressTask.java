/*
 * AsyncTask that compresses each selected picture into a cache folder and hands back the new files
 * as Pic objects. The constructor fixes the output folder (the cache directory plus the caller's
 * folder name) and creates it, so doInBackground only writes files. execute takes no arguments
 * because the source paths are given up front. onPostExecute runs on the UI thread and passes the
 * list to the callback.
 */
package com.norderel.online.util.picselector;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderel.online.model.Pic;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.ImageCompressor;
import com.norderel.online.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class PicCompressTask extends AsyncTask<String, Object, List<Pic>> {

    private String cacheDir;
    private List<String> sourcePaths;
    private CompressCallback callback;
    private String suffix;

    public PicCompressTask(Context context, String folder, String suffix,
                           List<String> paths, CompressCallback callback) {
        super();
        this.suffix = suffix;
        this.sourcePaths = paths;
        cacheDir = StoragePaths.getCacheDirectory(context) + folder;
        FileUtil.createDirectory(cacheDir);
        this.callback = callback;
    }

    @Override
    protected List<Pic> doInBackground(String... params) {
        List<Pic> list = new ArrayList<Pic>();
        String path;
        // Null or empty sources are skipped, and the index in each name counts only the pictures
        // written; for example, sources a, "" and b give names ending in _0 and _1 before the
        // suffix.
        for (String source : sourcePaths) {
            if (!TextUtils.isEmpty(source)) {
                // The output name is the current time in milliseconds, the picture's index in the
                // result list and the caller's suffix.
                path = cacheDir + String.valueOf(System.currentTimeMillis()) + "_" + list.size() + suffix;
                ImageCompressor.compressImage(source, path);
                Pic pic = new Pic();
                pic.setStrFilePath(path);
                list.add(pic);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Pic> pics) {
        // A cancelled AsyncTask calls onCancelled instead of this method, so a task replaced or
        // stopped by the activity never reaches the callback.
        if (callback != null) {
            callback.onResult(pics);
        }
        super.onPostExecute(pics);
    }

    public interface CompressCallback {
        void onResult(List<Pic> pics);
    }
}
