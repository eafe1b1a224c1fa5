/*
 * Click handler for one bank option: it sets a fixed bank name on the fragment's bank field and
 * then closes the bank dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class BankOptionListenerThree implements View.OnClickListener {
    final OutputMoneyFragment fragment;

    BankOptionListenerThree(OutputMoneyFragment outputMoneyFragment) {
        this.fragment = outputMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.bankEdit.setText("中信银行");
        this.fragment.bankDialog.dismiss();
    }
}
