/*
 * Cancel button of the daily save-draft prompt: it resets the "tp" int preference to 0, deletes
 * the draft and finishes the activity without saving.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

/**
 * 摘星——取消保存草稿
 */
class DailySaveCancelListener implements ConfirmDialog.DialogCancelListener {
    final PublishDailyFragment fragment;

    DailySaveCancelListener(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCancelSave() {
        fragment.saveIntPreference("tp",0);
        fragment.clearDraft();
        fragment.getActivity().finish();
    }
}
