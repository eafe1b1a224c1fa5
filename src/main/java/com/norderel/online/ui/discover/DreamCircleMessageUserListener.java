/*
 * Redraws the dream-circle message list when a user who wrote any of the messages changes. A user
 * id of 0 is ignored.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.model.DreamCircleMessage;
import com.norderel.online.util.event.callback.IntListener;

import java.util.Iterator;

class DreamCircleMessageUserListener implements IntListener {
    final DreamCircleMessageFragment fragment;

    DreamCircleMessageUserListener(final DreamCircleMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int userId) {
        if (userId != 0) {
            Iterator<DreamCircleMessage> iterator = fragment.messages.iterator();

            // Stops as soon as the first message by userId is found. If none is found it returns
            // without redrawing.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (iterator.next().getnUserID() != userId);

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
