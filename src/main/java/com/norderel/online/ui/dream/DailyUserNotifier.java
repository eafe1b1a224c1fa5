/*
 * Redraws the daily list when the event's user id matches the author of any shown entry, without
 * changing the data.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Daily;
import com.norderel.online.util.event.callback.IntListener;

class DailyUserNotifier implements IntListener {
    final DreamDailyListFragment fragment;

    DailyUserNotifier(DreamDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int userId) {
        if (fragment.dailyList != null && fragment.dailyAdapter != null) {
            for (Daily daily : fragment.dailyList) {
                if (daily.getnUserID() == userId) {
                    fragment.dailyAdapter.notifyDataSetChanged();
                    // One match is enough to redraw the whole list, so the scan stops at the first
                    // hit.
                    break;
                }
            }
        }
    }
}
