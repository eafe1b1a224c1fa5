/*
 * Marks the ranking screen as stale when a change event arrives. It only sets needRefresh and
 * starts no reload itself.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.event.callback.ChangeListener;

class IntegralRankingChangeListener implements ChangeListener {
    final IntegralRankingFragment fragment;

    IntegralRankingChangeListener(final IntegralRankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onChanged(final int id, final int state) {
        this.fragment.needRefresh = true;
    }
}
