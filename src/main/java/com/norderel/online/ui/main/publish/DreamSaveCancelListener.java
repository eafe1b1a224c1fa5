/*
 * Cancel button of the wish-goods save-draft prompt, made only through its factory. It calls
 * fragment.finishAfterDraft to leave the screen.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

/**
 * 摘星——好货想买——取消保存监听
 */
final class DreamSaveCancelListener implements ConfirmDialog.DialogCancelListener {
    private final PublishDreamFragment fragment;

    private DreamSaveCancelListener(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    public static ConfirmDialog.DialogCancelListener create(PublishDreamFragment fragment) {
        DreamSaveCancelListener listener = new DreamSaveCancelListener(fragment);
        return listener;
    }

    @Override
    public void onCancelSave() {
        fragment.finishAfterDraft();//离开好货想要界面
    }
}
