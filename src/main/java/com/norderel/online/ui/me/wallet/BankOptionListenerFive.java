/*
 * Click handler for one bank option that puts a fixed bank name into the fragment's bank field,
 * then dismisses its bank dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class BankOptionListenerFive implements View.OnClickListener {
    final OutputMoneyFragment fragment;

    BankOptionListenerFive(OutputMoneyFragment OutputMoneyFragment) {
        fragment = OutputMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bankEdit.setText("邮政银行");
        fragment.bankDialog.dismiss();
    }
}
