/*
 * Marks the ranking screen as stale on any int event, whatever the id. The reload happens wherever
 * needRefresh is read.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.event.callback.IntListener;

class IntegralRankingDirtyListener implements IntListener {
    final IntegralRankingFragment fragment;

    IntegralRankingDirtyListener(final IntegralRankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final int id) {
        this.fragment.needRefresh = true;
    }
}
