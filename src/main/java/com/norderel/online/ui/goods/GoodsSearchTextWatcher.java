/*
 * Keeps the search screen's clear button and its load-more pull in step with the keyword after
 * every edit. An empty keyword hides the button and turns load-more off, and any other keyword
 * shows the button and turns load-more on.
 */
package com.norderel.online.ui.goods;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class GoodsSearchTextWatcher implements TextWatcher {
	final GoodsSearchFragment fragment;

	GoodsSearchTextWatcher(final GoodsSearchFragment f) {
		this.fragment = f;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Reads the fragment's search field rather than the Editable passed in.
		final String key = fragment.searchEdit.getText().toString();

		if(TextUtils.isEmpty(key)){
			fragment.clearButton.setVisibility(View.INVISIBLE);
			fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
		}
		else{
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.refreshView.setEnablePullLoadMoreDataStatus(true);
		}
	}

}
