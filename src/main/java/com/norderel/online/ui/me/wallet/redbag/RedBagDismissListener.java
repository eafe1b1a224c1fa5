/*
 * When the dialog closes, clears the fragment's stored price text and its password input so the
 * next attempt starts empty.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.DialogInterface;

class RedBagDismissListener implements DialogInterface.OnDismissListener {

    final RedBagFragment fragment;

    RedBagDismissListener(RedBagFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.tempText = "";
        fragment.passwordInput.setText("");
    }
}
