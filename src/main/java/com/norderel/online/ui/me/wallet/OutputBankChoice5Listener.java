/*
 * Click handler for one entry of the bank picker: writes that entry's fixed bank name into the
 * fragment's bank field, then closes the picker dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class OutputBankChoice5Listener implements View.OnClickListener {

	final OutputMoneyFragment fragment;

	OutputBankChoice5Listener(OutputMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.bankEdit.setText("兴业银行");
		fragment.bankDialog.dismiss();
	}
}
