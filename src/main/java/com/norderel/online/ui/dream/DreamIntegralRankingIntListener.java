/*
 * Sets the ranking fragment's needsRefresh flag on any int event, and ignores the event value.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.IntListener;

class DreamIntegralRankingIntListener implements IntListener {
    final DreamIntegralRankingFragment fragment;

    DreamIntegralRankingIntListener(DreamIntegralRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int i) {
        fragment.needsRefresh = true;
    }
}
