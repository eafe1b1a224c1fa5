/*
 * Passes the string typed into a SupportPasswordDialog straight to the fragment's requestWithdraw.
 * It does not trim or check the text, so this class adds no validation of its own. Instances come
 * only from the static of factory.
 */
package com.norderel.online.ui.me.wallet;

import com.norderel.online.view.SupportPasswordDialog;

final class StringResultCallback implements SupportPasswordDialog.PasswordInputListener {

    private final OutputMoneyFragment fragment;

    private StringResultCallback(OutputMoneyFragment outputMoneyFragment) {
        fragment = outputMoneyFragment;
    }

    public static SupportPasswordDialog.PasswordInputListener of(OutputMoneyFragment outputMoneyFragment) {
        return new StringResultCallback(outputMoneyFragment);
    }

    @Override
    public void onPasswordEntered(String input) {
        fragment.requestWithdraw(input);
    }
}
