/*
 * Sends a dialog's cancel event on to ShowRedBagFragment.cancelRequests, passing the cancelled
 * dialog along. Android calls onCancel when the dialog is cancelled, for example by the back key.
 * Instances can only be made through the static create factory.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.DialogInterface;

final class ShowRedBagFragmentCancelListener implements DialogInterface.OnCancelListener {
    private final ShowRedBagFragment fragment;

    private ShowRedBagFragmentCancelListener(ShowRedBagFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(ShowRedBagFragment fragment) {
        return new ShowRedBagFragmentCancelListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.cancelRequests(dialog);
    }
}
