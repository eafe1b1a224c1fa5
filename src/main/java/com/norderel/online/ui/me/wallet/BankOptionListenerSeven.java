/*
 * Click handler for one bank option: it sets a fixed bank name on the fragment's bank field and
 * then closes the bank dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class BankOptionListenerSeven implements View.OnClickListener {
    final OutputMoneyFragment fragment;

    BankOptionListenerSeven(OutputMoneyFragment OutputMoneyFragment) {
        fragment = OutputMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bankEdit.setText("工商银行");
        fragment.bankDialog.dismiss();
    }
}
