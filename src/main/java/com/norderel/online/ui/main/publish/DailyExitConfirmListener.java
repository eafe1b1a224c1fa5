/*
 * Confirm button of the daily exit prompt: the draft is saved first, then the prompt is dismissed
 * and the host activity is finished.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

/**
 * 摘星——发布——点击退出
 */
class DailyExitConfirmListener implements ConfirmDialog.ConfirmListener {
    final PublishDailyFragment fragment;

    DailyExitConfirmListener(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.saveDraft();
        fragment.confirmDialog.dismiss();
        fragment.getActivity().finish();
    }
}
