/*
 * Handles the download result from UpdateAppService's worker thread, acting on it through the
 * service's shared fields. A what of 1 clears the progress notification and opens the package
 * installer on the saved file. A what of 0 turns the notification into a failure notice. Every
 * case ends by stopping the service.
 */
package com.norderel.online.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norderel.online.R;

class UpdateHandler extends Handler
{
    final UpdateAppService service;

    UpdateHandler(UpdateAppService service)
    {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // 下载完成，自动安装
                Log.e("自动安装新版本", service.apkFile.getName());
                service.notificationManager.cancel(0);


                Intent installIntent = new Intent();
                // Needed because the installer activity is started from a service context, which
                // has no activity task of its own.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setAction(Intent.ACTION_VIEW);
                // The Android package MIME type makes the system route the file URI to the package
                // installer.
                installIntent.setDataAndType(Uri.fromFile(service.apkFile),
                        "application/vnd.android.package-archive");// 通过安装包的路径获取安装包的URI
                service.startActivity(installIntent);
                service.stopSelf();
                break;
            case 0:
                // 下载失败
                service.notification.setLatestEventInfo(service, service
                        .getApplicationContext().getResources().getString(R.string.app_name),
                        "下载失败", null);
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            default:
                service.stopSelf();
                break;
        }
    }
}
