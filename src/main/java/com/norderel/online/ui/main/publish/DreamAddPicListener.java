/*
 * An add-picture listener for the wish-goods form, made only through its static factory. Each tap
 * calls fragment.onPickCover to choose a cover image.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ActionDialog;

/**
 * 摘星——好货想买——添加背景图 监听
 */
final class DreamAddPicListener implements ActionDialog.ConfirmDialogListener {
    private final PublishDreamFragment fragment;

    private DreamAddPicListener(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionDialog.ConfirmDialogListener create(PublishDreamFragment fragment) {
        DreamAddPicListener listener = new DreamAddPicListener(fragment);
        return listener;
    }

    @Override
    public void onAddPicClicked() {
        fragment.onPickCover();//选择封面
    }
}
