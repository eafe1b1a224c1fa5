/*
 * Click handler for one entry of the bank picker: writes that entry's fixed bank name into the
 * fragment's bank field, then closes the picker dialog.
 */
package com.norderel.online.ui.me.wallet;

import android.view.View;

class OutputBankChoice4Listener implements View.OnClickListener {

	final OutputMoneyFragment fragment;

	OutputBankChoice4Listener(OutputMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.bankEdit.setText("招商银行");
		fragment.bankDialog.dismiss();
	}
}
