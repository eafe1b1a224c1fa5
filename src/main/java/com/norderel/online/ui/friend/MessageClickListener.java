/*
 * Click listener that forwards the clicked view to MessageFragment.clearSearch; because the
 * constructor is private, instances come from the static factory methods.
 */
package com.norderel.online.ui.friend;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    private final MessageFragment fragment;

    private MessageClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener newClickListener(MessageFragment fragment) {
        return new MessageClickListener(fragment);
    }

    private static View.OnClickListener newClickListenerInternal(MessageFragment fragment) {
        return new MessageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.clearSearch(v);
    }
}
