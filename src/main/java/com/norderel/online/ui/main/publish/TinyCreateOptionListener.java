/*
 * Connects the confirm button of PublishTinyCreateFragment's dialog to saveDraftAndExit, so
 * confirming saves the draft before leaving; instances come only from create.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

final class TinyCreateOptionListener implements ConfirmDialog.ConfirmListener {
    private final PublishTinyCreateFragment fragment;

    private TinyCreateOptionListener(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static ConfirmDialog.ConfirmListener create(PublishTinyCreateFragment fragment) {
        return new TinyCreateOptionListener(fragment);
    }

    @Override
    public void onConfirm() {
        fragment.saveDraftAndExit();
    }
}
