/*
 * Dialog button handler that starts UpdateAppService to download the new version, whichever button
 * it is attached to.
 */
package com.norderel.online.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norderel.online.R;
import com.norderel.online.service.UpdateAppService;

/**
 * description：升级事件监听
 */
final  class UpdateAppClickListener implements DialogInterface.OnClickListener {
        final Context context;
        final String apkVersion;

    UpdateAppClickListener(Context context, String apkVersion) {
            this.context = context;
            this.apkVersion = apkVersion;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            //开启下载更新服务
			Intent intent = new Intent(context, UpdateAppService.class);
			// The service gets the app-name string resource id as titleId and the server's version
			// string as APK_VERSION.
			intent.putExtra("titleId", R.string.app_name);
			intent.putExtra("APK_VERSION", apkVersion);
			context.startService(intent);
        }
    }
