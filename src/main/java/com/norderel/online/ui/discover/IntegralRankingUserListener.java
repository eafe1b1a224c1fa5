/*
 * Redraws the ranking list if a changed user appears in it. It does nothing while the list or the
 * adapter is null.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.IntListener;

import java.util.Iterator;

class IntegralRankingUserListener implements IntListener {
    final IntegralRankingFragment fragment;

    IntegralRankingUserListener(final IntegralRankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final int userId) {
        if (this.fragment.friends != null && this.fragment.adapter != null) {
            Iterator<Friend> iterator = this.fragment.friends.iterator();

            // Returns as soon as the list runs out without a match. Only the first match matters,
            // since one notify redraws every row.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (iterator.next().getnUserID() != userId);

            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
