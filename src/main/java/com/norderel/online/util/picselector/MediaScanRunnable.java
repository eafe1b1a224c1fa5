/*
 * Background scan that builds the activity's folder list from the media store. It queries JPEG and
 * PNG entries ordered by modification date and turns the parent directory of each unseen path into
 * a PicDir, with that picture as the cover. It then counts the folder's images on disk and adds
 * the count to the activity's total. scannedDirs, dirList and totalPicCount are shared with the
 * activity without locking, and the UI thread reads them only after the message 272 posted at the
 * end reaches the handler.
 */
package com.norderel.online.util.picselector;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.norderel.online.util.picselector.bean.PicDir;

import java.io.File;
import java.util.HashSet;
import java.util.List;

class MediaScanRunnable implements Runnable {
    final PicSelectorActivity activity;

    MediaScanRunnable(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // onDestroy nulls these fields, possibly while this scan runs, so they are read once.
        HashSet<String> scannedDirs = activity.scannedDirs;
        List<PicDir> dirList = activity.dirList;
        Handler handler = activity.handler;
        if (scannedDirs == null || dirList == null || handler == null) {
            return;
        }
        // The order is ascending by DATE_MODIFIED, and later rows of an already seen folder are
        // skipped, so each folder's cover is its earliest-modified indexed picture.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);

        try {
            while (cursor.moveToNext()) {
                       /*
                        ** 获取图片的路径
                        */
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                //获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                // getParentFile returns null for a path with no directory part.
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                //跳过已扫描的目录，并过滤掉wechat的图标和缩略图
                if (scannedDirs.contains(dirPath) ||
                        dirPath.contains("/storage/emulated/0/tencent/MicroMsg/WeiXin") ||
                        dirPath.contains("/storage/emulated/0/Tencent/MicroMsg/WeiXin")) {
                    continue;
                } else {
                    // The directory is marked before it is listed, so a folder whose listing fails
                    // is not retried for its later rows.
                    scannedDirs.add(dirPath);
                }
                //初始化目录
                PicDir dir = new PicDir();
                dir.setPath(dirPath);
                dir.setCover(path);
                // The count comes from listing the directory with the extension filter, not from
                // the query. A null listing drops the folder entirely.
                String[] picNames = parentFile.list(new ScanImageFilter(this));
                if (picNames == null) {
                    continue;
                }
                int picSize = picNames.length;
                dir.setCount(picSize);
                dirList.add(dir);
                // This total becomes the count of the all-pictures entry; for example, folders
                // with 3 and 5 images give 8.
                activity.totalPicCount += picSize;
            }
        } finally {
            // The cursor is closed even if reading a row throws, before the completion message is
            // sent.
            cursor.close();
        }
        //回收scannedDirs
        activity.scannedDirs = null;
        //通知Handler扫描图片完成
        handler.sendEmptyMessage(272);
    }
}
