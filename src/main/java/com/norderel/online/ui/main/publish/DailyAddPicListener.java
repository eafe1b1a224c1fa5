/*
 * Passes each add-picture tap from the daily publish dialog to fragment.showActionDialog, then
 * writes a verbose log line under the tag "lg".
 */
package com.norderel.online.ui.main.publish;

import android.util.Log;

import com.norderel.online.view.ActionDialog;

/**
 * 摘星——发布——推荐——添加图片监听
 */
class DailyAddPicListener implements ActionDialog.ConfirmDialogListener {
    final PublishDailyFragment fragment;

    DailyAddPicListener(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddPicClicked() {
        fragment.showActionDialog();
        Log.v("lg", "点击................加图片0000000000");
    }
}
