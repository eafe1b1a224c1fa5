/*
 * Keeps a friend's full dream list in step with follow events. The matching dream's follow count
 * goes up on action 1 and down on any other action. When the list is the logged-in user's own
 * followed dreams, an unfollow removes the entry and a follow inserts the event object at the top.
 * The adapter is refreshed whenever the event holds a Dream.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Dream;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;
import java.util.Iterator;

class DreamListFollowListener implements ObjectListener {
    final FriendDreamListFragment fragment;

    DreamListFollowListener(FriendDreamListFragment friendDreamListFragment) {
        this.fragment = friendDreamListFragment;
    }

    @Override
    public void onEvent(Serializable serializable, int action) {
        if (serializable != null && (serializable instanceof Dream)) {
            Dream dream = (Dream) serializable;
            // Only the first dream with a matching id is adjusted: a count of 3 becomes 4 on
            // action 1 and 2 otherwise.
            for (Dream next : fragment.dreams) {
                if (next.getnDreamID() == dream.getnDreamID()) {
                    int followCount = next.getnFollowCount();
                    if (action == 1) {
                        followCount++;
                    } else {
                        followCount--;
                    }
                    next.setnFollowCount(followCount);
                    break;
                }
            }
            // Membership changes only when the page shows the logged-in user's followed-dream
            // list, identified by its title string resource.
            if (fragment.friendId == OnLineApp.getLoginUserId() && fragment.titleId == R.string.friend_he_attention_dream) {
                if (action == 0) {
                    Iterator<Dream> it = fragment.dreams.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Dream match = it.next();
                            if (match.getnDreamID() == dream.getnDreamID()) {
                                // Breaking right after remove stops iteration before the iterator
                                // could see the changed list.
                                fragment.dreams.remove(match);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (action == 1) {
                    // Here the event object itself is changed and inserted, with no clone taken
                    // first.
                    dream.setnFollowCount(dream.getnFollowCount() + 1);
                    fragment.dreams.add(0, dream);
                }
            }
            fragment.dreamAdapter.notifyDataSetChanged();
        }
    }
}
