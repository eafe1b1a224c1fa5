/*
 * Downloads a new app package in the background and hands the file to the system installer.
 * onStartCommand reads the title resource ID and version from the intent and the download URL from
 * preferences, builds the target path, posts a starting notification and runs DownloadRunnable on
 * a new thread. The runnable streams the body through downloadApk, which updates one shared
 * notification as the percentage grows. It then posts what 1 when bytes were saved, or what 0 when
 * an exception was thrown, to UpdateHandler. The notification fields and apkFile are read by
 * UpdateHandler, which installs the file or reports failure and then stops the service.
 */
package com.norderel.online.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service
{
    /**
     * Intent extra key for the version string that becomes part of the saved file name.
     */
    public final static String EXTRA_APK_VERSION = "APK_VERSION";

    private int titleId;
    private File downloadDir = null;

    /* 新版本下载地址 */
    private String apkUrl;
    /**
     * Built when the service is constructed, so its messages are handled on the main thread's
     * looper rather than on the download thread.
     */
    private Handler handler = new UpdateHandler(this);

    class DownloadRunnable implements Runnable
    {
        /**
         * Obtained when the runnable is built, so one runnable sends at most one message.
         */
        Message message = handler.obtainMessage();

        @Override
        public void run()
        {
            // 1：下载完成，0：下载失败
            message.what = 1;
            try
            {
                // The directory chain is created before the file because createNewFile needs an
                // existing parent.
                if (!downloadDir.exists())
                {
                    downloadDir.mkdirs();
                }

                if (!apkFile.exists())
                {
                    apkFile.createNewFile();
                }

                // 下载函数，存放到SD卡中
                Log.v("下载地址", apkUrl);
                // Blocks this worker thread until the whole body is copied; only a positive byte
                // count causes the success message to be sent.
                long downloadSize = downloadApk(apkUrl, apkFile);

                // 下载完成通知安装
                if (downloadSize > 0)
                {
                    // 发送最后一条任务（安装）
                    handler.sendMessage(message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any failure while creating the directory or file, or during the download, ends
                // here and reaches the handler as what 0.
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 新的更新Apk文件的名字，要和服务器新建Apk命名规则一样
     */
    File apkFile = null;
    /**
     * Read by UpdateHandler, which cancels or rewrites notification 0 through these fields.
     */
    NotificationManager notificationManager = null;
    Notification notification = null;

    // Service必重写
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // String resource ID used for the file name; defaults to 0 when the extra is absent.
        titleId = intent.getIntExtra("titleId", 0);
        String version = intent.getStringExtra(EXTRA_APK_VERSION);
        // The download URL comes from stored preferences, not from the intent.
        apkUrl = PrefsUtil.getStringByRes(R.string.APP_UPDATE_URL);

        /*
         * 判断SD卡是否存在，并且是否具有读写权限
         */
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()))
        {
            // downloadDir and apkFile are assigned only when external storage is mounted.
            downloadDir = new File(Environment.getExternalStorageDirectory(),
                    "data/com.norderel.online");
            // Example: a title resource reading Demo and version 2.1 give Demo_V2.1.apk inside
            // data/com.norderel.online under the external storage root.
            apkFile = new File(downloadDir.getPath(), getResources().getString
                    (titleId) + "_V" + version + ".apk");
        }

        // 创建通知
        notificationManager = (NotificationManager) getSystemService(Context.
                NOTIFICATION_SERVICE);
        notification = new Notification();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
        // 设置通知栏显示内容
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "开始下载";
        // 发出通知
        notification.setLatestEventInfo(this, getApplicationContext()
                .getResources().getString(R.string.app_name), "0%", null);
        // ID 0 is reused for the start notice, every progress update and the failure notice, so
        // each replaces the last; UpdateHandler cancels the same ID on success.
        notificationManager.notify(0, notification);
        // 开启一个新的线程下载，如果使用Service同步下载，会导致ANR问题，Service本身也会阻塞
        new Thread(new DownloadRunnable()).start();// 这个是下载的重点，是下载的过程
        // Restarted after its process is killed, the service gets this intent again, never null.
        return START_REDELIVER_INTENT;
    }

    public long downloadApk(String downloadUrl, File saveFile) throws
            Exception
    {
        // Counts progress notifications sent, not bytes; the throttle below compares it with the
        // current percentage.
        int downloadCount = 0;
        long totalSize = 0;
        // Length from the response header; HttpURLConnection returns -1 when the server sends
        // none.
        int updateTotalSize = 0;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(Intent.ACTION_VIEW), 0);
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try
        {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection
                    .setRequestProperty("User-Agent", "PacificHttpClient");
            // Ten seconds to connect and twenty seconds per blocking read; a timeout throws and
            // ends as a failed download.
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            updateTotalSize = httpConnection.getContentLength();
            // A 404 throws here, and the runnable reports it as a failed download.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
            {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Opening with append false truncates an earlier file of the same name, so a repeated
            // download overwrites it.
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[4096];
            int readsize = 0;
            // Copies in 4096-byte chunks until read signals the end of the stream.
            while ((readsize = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比有增长时才通知一次
                if ((downloadCount == 0)
                        || (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount)
                {
                    // Reached on the first chunk, and afterwards only while the percentage minus
                    // one exceeds this count. Example with a length of 409600: the chunk reaching
                    // 4096 bytes (1%) notifies and sets the count to 1, 8192 bytes (2%) is
                    // skipped, and 12288 bytes (3%) notifies again.
                    downloadCount += 1;
                    // With an unknown length of -1 the percentage is negative, so the first update
                    // shows the fallback text; later chunks are skipped because a negative
                    // percentage never exceeds the count.
                    notification.setLatestEventInfo(this, "正在下载",
                            (int) (totalSize * 100 / updateTotalSize) >= 0 ?
                                    (int) (totalSize * 100 / updateTotalSize) +
                                            "%" : "努力下载中~", null);
                    Log.v("正在下载",
                            ((int) (totalSize * 100 / updateTotalSize) + "%"));

                    notificationManager.notify(0, notification);
                }
            }
        } finally
        {
            // Releases the connection and both streams whether the copy finished or threw; an
            // exception still propagates to the runnable.
            if (httpConnection != null)
            {
                httpConnection.disconnect();
            }
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
        }
        // Bytes actually written; the runnable treats only a positive total as success.
        return totalSize;
    }
}
