/*
 * Click handler for one bank option: it writes a fixed bank name into the fragment's bank field
 * and then dismisses the fragment's bank dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class BankOptionListenerEight implements View.OnClickListener {
    final OutputMoneyFragment fragment;

    BankOptionListenerEight(OutputMoneyFragment outputMoneyFragment) {
        this.fragment = outputMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.bankEdit.setText("农业银行");
        this.fragment.bankDialog.dismiss();
    }
}
