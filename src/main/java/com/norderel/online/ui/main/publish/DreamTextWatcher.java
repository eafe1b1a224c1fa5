package com.norderel.online.ui.main.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the single value and count fields of the return-way panel and recomputes the total
 * financing after each change.
 */
class DreamTextWatcher implements TextWatcher {
    final PublishDreamFragment fragment;

    DreamTextWatcher(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateTotalInvestment();
    }
}
