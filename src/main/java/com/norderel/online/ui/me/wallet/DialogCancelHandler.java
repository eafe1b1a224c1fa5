package com.norderel.online.ui.me.wallet;

import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to the fragment's onLoadingCancel, passing along the dialog that was
 * cancelled.
 */
final class DialogCancelHandler implements DialogInterface.OnCancelListener {

    private final OutputMoneyFragment fragment;

    private DialogCancelHandler(OutputMoneyFragment outputMoneyFragment) {
        fragment = outputMoneyFragment;
    }

    public static DialogInterface.OnCancelListener of(OutputMoneyFragment outputMoneyFragment) {
        return new DialogCancelHandler(outputMoneyFragment);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.onLoadingCancel(dialogInterface);
    }
}
