/*
 * Adds one to the comment count of every daily entry whose diary id matches the event, then
 * redraws the list.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Daily;
import com.norderel.online.util.event.callback.IntListener;

class DailyCommentCountUpdater implements IntListener {
    final DreamDailyListFragment fragment;

    DailyCommentCountUpdater(DreamDailyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int diaryId) {
        // List and adapter are checked separately, so a null list still lets an existing adapter
        // redraw, and a null adapter skips the redraw.
        if (fragment.dailyList != null) {
            for (Daily daily : fragment.dailyList) {
                if (daily.getnDiaryid() == diaryId) {
                    daily.setnCommentCount(daily.getnCommentCount() + 1);
                }
            }
        }
        if (fragment.dailyAdapter != null) {
            fragment.dailyAdapter.notifyDataSetChanged();
        }
    }
}
