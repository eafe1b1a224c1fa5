/*
 * Adapts a ConfirmDialog confirm event to a call on the fragment. Its only state is the fragment
 * reference, and instances come only from the static of factory.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.view.ConfirmDialog;

/**
 * ConfirmDialog's confirm callback only reaches onPasswordDialogDismiss on the fragment; nothing
 * is reloaded here.
 */
final class PaymentRefreshListener implements ConfirmDialog.ConfirmListener {

    private final OutputMoneyFragment fragment;

    private PaymentRefreshListener(OutputMoneyFragment outputMoneyFragment) {
        fragment = outputMoneyFragment;
    }

    public static ConfirmDialog.ConfirmListener of(OutputMoneyFragment outputMoneyFragment) {
        return new PaymentRefreshListener(outputMoneyFragment);
    }

    @Override
    public void onConfirm() {
        // Runs on every confirm press, with no check of the fragment's state before the call.
        fragment.onPasswordDialogDismiss();
    }
}
