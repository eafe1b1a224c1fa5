/*
 * Keeps FriendSearchFragment's clear icon and its load-more setting in step with the search field:
 * both are on only while the field holds text.
 */
package com.norderel.online.ui.friend;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final FriendSearchFragment fragment;

    SearchTextWatcher(FriendSearchFragment fragment) {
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
        String text = fragment.searchEdit.getText().toString();
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        fragment.clearIcon.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        // An empty field turns pull to load more off.
        fragment.refreshView.setEnablePullLoadMoreDataStatus(!TextUtils.isEmpty(text));
    }
}
