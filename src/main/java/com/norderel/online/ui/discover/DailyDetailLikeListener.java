/*
 * Updates the detail screen when a like on this diary changes. It adjusts praiseCount, adds or
 * removes the logged-in user in praiseFriends, redraws the liker row, and updates the label and
 * icon. State 1 means liked; every other state is treated as an unlike.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Friend;
import com.norderel.online.util.event.callback.ChangeListener;

import java.util.Iterator;

class DailyDetailLikeListener implements ChangeListener {
    final DailyDetailFragment fragment;

    DailyDetailLikeListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onChanged(final int diaryId, final int state) {
        // The change applies only to the diary on screen, and only once likeCountView exists.
        if (diaryId == this.fragment.daily.getnDiaryid() && this.fragment.likeCountView != null) {
            if (state != 1) {
                final DailyDetailFragment fragment = this.fragment;
                --fragment.praiseCount;
                // Removes only the first entry whose user id matches the logged-in user.
                Iterator<Friend> iterator = this.fragment.praiseFriends.iterator();
                while (iterator.hasNext()) {
                    final Friend friend = iterator.next();
                    if (friend.getnUserID() == OnLineApp.getLoginUserId()) {
                        this.fragment.praiseFriends.remove(friend);
                        // Breaking right after remove() stops the iterator from running on after
                        // the list changed, which would fail with ConcurrentModificationException.
                        break;
                    }
                }
            } else {
                final DailyDetailFragment detailFragment = this.fragment;
                ++detailFragment.praiseCount;
                final Friend currentFriend = OnLineApp.getCurrentFriend();
                // The liker list matches users by user id, so the friend id is copied into it
                // before the current user is added.
                currentFriend.setnUserID(currentFriend.getnFriendID());
                this.fragment.praiseFriends.add(currentFriend);
            }
            this.fragment.refreshLikeUsers();
            // Stored so the like button's next tap asks for the opposite state. For example, after
            // a change to 1, the next tap asks for 0.
            this.fragment.praiseState = state;
            final String string = this.fragment.hostActivity.getResources().getString(R.string.daily_like, new Object[]{String.valueOf(this.fragment.praiseCount)});
            this.fragment.likeCountView.setText(string);
            this.fragment.likeIcon.setImageResource((state == 1) ? R.drawable.praise_2 : R.drawable.praise);
        }
    }
}
