/*
 * Moves a refresh event onto the dream-circle fragment's handler. Only event 1 is forwarded, as
 * message 1.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.event.callback.IntListener;

class DreamCircleRefreshListener implements IntListener {
    final DreamCircleFragment fragment;

    DreamCircleRefreshListener(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int event) {
        if (event == 1) {
            this.fragment.handler.obtainMessage(1).sendToTarget();
        }
    }
}
