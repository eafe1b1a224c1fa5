/*
 * On click, starts UpdateAppService with the app name resource and a version string, then closes
 * the dialog that holds the button.
 */
package com.norderel.online.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.service.UpdateAppService;

class UpdateClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    UpdateClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UpdateAppService.class);
        intent.putExtra("titleId", R.string.app_name);
        // tempText is the server version stored by VersionCheckCallback, so this has to run after
        // a flag-1 reply has set it.
        intent.putExtra("APK_VERSION", activity.tempText);
        activity.startService(intent);
        dialog.dismiss();
    }
}
