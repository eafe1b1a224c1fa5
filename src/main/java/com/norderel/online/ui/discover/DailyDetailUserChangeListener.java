/*
 * Refreshes parts of the detail screen after a user's data changes, such as a renamed remark. It
 * updates the title if that user wrote the diary, and redraws comments once if any comment
 * involves that user.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.model.Comment;
import com.norderel.online.util.event.callback.IntListener;

class DailyDetailUserChangeListener implements IntListener {
    final DailyDetailFragment fragment;

    DailyDetailUserChangeListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onEvent(final int userId) {
        // Null checks cover events that arrive before the diary or the comment list is loaded.
        if (this.fragment.daily != null && this.fragment.daily.getnUserID() == userId) {
            this.fragment.updateTitle();
        }
        if (this.fragment.comments != null && this.fragment.commentAdapter != null) {
            for (final Comment comment : this.fragment.comments) {
                if (comment.getnAtUserID() == userId || comment.getnUserID() == userId) {
                    // One notify redraws every row, so the loop stops at the first matching
                    // comment.
                    this.fragment.commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
