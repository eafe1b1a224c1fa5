/*
 * Confirm button handler for the update dialog. It logs the click, starts UpdateAppService with
 * the app name string id as titleId and the version from the last successful check as APK_VERSION,
 * and then dismisses the dialog.
 */
package com.norderel.online.ui.me.setting;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.service.UpdateAppService;

class UpdateConfirmListener implements View.OnClickListener {
    final SettingFragment fragment;
    final Dialog dialog;

    UpdateConfirmListener(SettingFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.v("lg", "确定。。。。。");
        Intent service = new Intent(fragment.hostActivity, UpdateAppService.class);
        service.putExtra("titleId", R.string.app_name);
        service.putExtra("APK_VERSION", fragment.latestVersion);
        fragment.hostActivity.startService(service);
        dialog.dismiss();
    }
}
