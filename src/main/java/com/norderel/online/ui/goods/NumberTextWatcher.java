package com.norderel.online.ui.goods;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps BuyGoodsFragment's totals in step with the number field, and keeps the cursor at the end
 * of the number after it is changed (also by the plus and minus buttons).
 */
class NumberTextWatcher implements TextWatcher {
	final BuyGoodsFragment fragment;

	NumberTextWatcher(final BuyGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		fragment.refreshTotal();
		fragment.numberEdit.setSelection(s.length());
	}
}
