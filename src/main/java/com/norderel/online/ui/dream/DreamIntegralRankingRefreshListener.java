/*
 * Sets the ranking fragment's needsRefresh flag on any change event, ignoring both values, the
 * same as the int listener does.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.ChangeListener;

class DreamIntegralRankingRefreshListener implements ChangeListener {
    final DreamIntegralRankingFragment fragment;

    DreamIntegralRankingRefreshListener(DreamIntegralRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int first, int second) {
        fragment.needsRefresh = true;
    }
}
