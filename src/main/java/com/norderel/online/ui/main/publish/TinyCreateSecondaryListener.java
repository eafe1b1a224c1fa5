/*
 * Maps the dialog's cancel-save choice to PublishTinyCreateFragment.discardDraftAndExit, the
 * counterpart of TinyCreateOptionListener's save path, so declining drops the draft and leaves the
 * screen.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ConfirmDialog;

final class TinyCreateSecondaryListener implements ConfirmDialog.DialogCancelListener {
    private final PublishTinyCreateFragment fragment;

    private TinyCreateSecondaryListener(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static ConfirmDialog.DialogCancelListener create(PublishTinyCreateFragment fragment) {
        return new TinyCreateSecondaryListener(fragment);
    }

    @Override
    public void onCancelSave() {
        fragment.discardDraftAndExit();
    }
}
