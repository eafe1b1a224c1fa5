/*
 * Cancel button handler for the update dialog built by SettingFragment.showUpdateDialog; a click
 * writes a verbose log line and dismisses that dialog, leaving the fragment untouched.
 */
package com.norderel.online.ui.me.setting;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SettingFragment fragment;
    final Dialog dialog;

    DialogCancelListener(SettingFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.v("lg", "取消了0000。。。。。");
        dialog.dismiss();
    }
}
