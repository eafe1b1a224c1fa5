/*
 * Adapts ConfirmDialog's confirm callback to SettingFragment: create wraps the fragment, and each
 * confirm calls handleConfirm, which runs the action the fragment last recorded as pending.
 */
package com.norderel.online.ui.me.setting;

import com.norderel.online.view.ConfirmDialog;

final class ConfirmDialogListener implements ConfirmDialog.ConfirmListener {
    private final SettingFragment fragment;

    private ConfirmDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static ConfirmDialog.ConfirmListener create(SettingFragment fragment) {
        return new ConfirmDialogListener(fragment);
    }

    @Override
    public void onConfirm() {
        fragment.handleConfirm();
    }
}
