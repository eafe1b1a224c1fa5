/*
 * Moves a discover refresh event onto the fragment's handler. Only event 1 is forwarded, as
 * message 1.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.event.callback.IntListener;

class DiscoverRefreshListener implements IntListener {
    final DiscoverFragment fragment;

    DiscoverRefreshListener(final DiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int event) {
        if (event == 1) {
            // Going through the handler makes the refresh run on the handler's thread, not the
            // caller's.
            this.fragment.handler.obtainMessage(1).sendToTarget();
        }
    }
}
