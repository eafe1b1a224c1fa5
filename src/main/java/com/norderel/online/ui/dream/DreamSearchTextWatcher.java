/*
 * Updates the search UI after each text change: the clear button and load-more follow whether the
 * field holds any text.
 */
package com.norderel.online.ui.dream;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DreamSearchTextWatcher implements TextWatcher {
    final DreamSearchFragment fragment;

    DreamSearchTextWatcher(DreamSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; both hold the text just changed.
        String keyword = fragment.searchInput.getText().toString();
        // INVISIBLE, not GONE, so the button keeps its space and the layout does not shift.
        fragment.clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE);
        // Load-more is allowed only while there is a keyword, so an empty box cannot ask for
        // further result pages.
        fragment.refreshView.setEnablePullLoadMoreDataStatus(!TextUtils.isEmpty(keyword));
    }
}
