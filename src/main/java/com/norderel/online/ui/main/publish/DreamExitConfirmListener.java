/*
 * Confirm button of the wish-goods exit prompt, made only through its factory. Confirming calls
 * fragment.finishAfterSave, which takes care of saving the draft and closing the screen.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

/**
 * 摘星——好货想买——退出界面监听
 */
final class DreamExitConfirmListener implements ConfirmDialog.ConfirmListener {
    private final PublishDreamFragment fragment;

    private DreamExitConfirmListener(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    public static ConfirmDialog.ConfirmListener create(PublishDreamFragment fragment) {
        DreamExitConfirmListener listener = new DreamExitConfirmListener(fragment);
        return listener;
    }

    @Override
    public void onConfirm() {
        fragment.finishAfterSave();//关闭当前界面,并存储草稿
    }
}
