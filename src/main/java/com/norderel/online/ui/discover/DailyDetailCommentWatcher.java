/*
 * Recolors the send button as the user types. The button is blue once the comment box holds any
 * non-whitespace text and dark gray otherwise.
 */
package com.norderel.online.ui.discover;

import android.text.Editable;
import android.text.TextWatcher;

import com.norderel.online.R;

class DailyDetailCommentWatcher implements TextWatcher {
    final DailyDetailFragment fragment;

    DailyDetailCommentWatcher(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void afterTextChanged(final Editable editable) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Reads the field's current text rather than the charSequence argument, and trims it
        // first. So "  " stays gray, while " a" turns blue.
        this.fragment.sendButton.setTextColor(this.fragment.hostActivity.getResources().getColor(this.fragment.commentInput.getText().toString().trim().length() > 0 ? R.color.top_blue : R.color.text_color_dark_gray));
    }
}
