/*
 * Text watcher for the comment box that recolors the fragment's send button each time the text
 * changes. Only onTextChanged does any work; the before and after hooks are empty.
 */
package com.norderel.online.ui.dream;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.norderel.online.R;

class CommentListTextWatcher implements TextWatcher {
    final CommentListFragment fragment;

    CommentListTextWatcher(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int color;
        // The check reads fragment.commentInput instead of the s argument, so it uses the field's
        // current text. For example, three spaces trim to length 0 and give dark gray, while "hi "
        // trims to "hi" and gives top blue.
        TextView sendButton = fragment.sendButton;
        Resources resources = fragment.hostActivity.getResources();
        // Highlight the send button only while the input holds non-blank text
        if (fragment.commentInput.getText().toString().trim().length() > 0) {
            color = R.color.top_blue;
        } else {
            color = R.color.text_color_dark_gray;
        }
        // The chosen color resource id is resolved through the host activity's Resources before it
        // is applied to the button.
        sendButton.setTextColor(resources.getColor(color));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
