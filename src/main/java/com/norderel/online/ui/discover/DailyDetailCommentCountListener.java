/*
 * Bumps the detail screen's comment counter when a comment-added event names the diary being
 * shown. It updates both the stored count and the label.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.util.event.callback.IntListener;

class DailyDetailCommentCountListener implements IntListener {
    final DailyDetailFragment fragment;

    DailyDetailCommentCountListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int diaryId) {
        // Events for other diaries are ignored. A null commentCountView means the views are not
        // built yet, and then the count is left alone too.
        if (diaryId == this.fragment.daily.getnDiaryid() && this.fragment.commentCountView != null) {
            final DailyDetailFragment fragment = this.fragment;
            ++fragment.commentCount;
            // Re-formats the label from the incremented count. For example, a count of 4 becomes
            // "5" inside the daily_comment string.
            this.fragment.commentCountView.setText(this.fragment.hostActivity.getResources().getString(R.string.daily_comment, new Object[]{String.valueOf(this.fragment.commentCount)}));
        }
    }
}
