/*
 * Relays the confirm dialog's add-picture button to PublishTinyCreateFragment.onAddPhotoClicked;
 * it keeps no state beyond the fragment reference and is built only through create.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.ActionDialog;

final class TinyCreateDialogListener implements ActionDialog.ConfirmDialogListener {
    private final PublishTinyCreateFragment fragment;

    private TinyCreateDialogListener(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionDialog.ConfirmDialogListener create(PublishTinyCreateFragment fragment) {
        return new TinyCreateDialogListener(fragment);
    }

    @Override
    public void onAddPicClicked() {
        fragment.onAddPhotoClicked();
    }
}
