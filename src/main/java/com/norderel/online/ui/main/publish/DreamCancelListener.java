/*
 * Cancel listener for the wish-goods progress dialog, made only through its factory. It hands the
 * cancelled dialog to fragment.cancelSubmit, which does all the handling.
 */
package com.norderel.online.ui.main.publish;

import android.content.DialogInterface;

/**
 * 摘星——好货想买——取消提交监听
 */
final class DreamCancelListener implements DialogInterface.OnCancelListener {
    private final PublishDreamFragment fragment;

    private DreamCancelListener(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(PublishDreamFragment fragment) {
        DreamCancelListener listener = new DreamCancelListener(fragment);
        return listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.cancelSubmit(dialog);//好货想买取消提交
    }
}
