/*
 * Reacts to a follow or unfollow event for a dream on a friend's detail page. The event's dream is
 * cloned, and dispatchFollowCount adjusts its follow count in each of the three shown lists. On
 * the logged-in user's own profile, the full attention list also gains or loses the dream, and the
 * four-item preview is rebuilt from it. All three adapters then redraw.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Dream;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;
import java.util.Iterator;

class DetailDreamFollowListener implements ObjectListener {
    final FriendDetailFragment fragment;

    DetailDreamFollowListener(FriendDetailFragment friendDetailFragment) {
        this.fragment = friendDetailFragment;
    }

    @Override
    public void onEvent(Serializable serializable, int action) {
        if (serializable != null && (serializable instanceof Dream)) {
            // Cloning means that the follow-count bump and the insert into heAllAttentionDreams
            // change a copy, not the event's object.
            Dream dream = ((Dream) serializable).clone();
            FriendDetailFragment.dispatchFollowCount(fragment, fragment.heDreams, dream.getnDreamID(), action);
            FriendDetailFragment.dispatchFollowCount(fragment, fragment.heAttentionDreams, dream.getnDreamID(), action);
            FriendDetailFragment.dispatchFollowCount(fragment, fragment.heSupportDreams, dream.getnDreamID(), action);
            // Only on the user's own profile does membership change: heAllAttentionDreams is
            // edited, then heAttentionDreams is rebuilt from it.
            if (fragment.friend.getnFriendID() == OnLineApp.getLoginUserId()) {
                // Action 0 removes the first dream with the same id. The loop breaks right after
                // remove, so the iterator is never advanced over the changed list.
                if (action == 0) {
                    Iterator<Dream> it = fragment.heAllAttentionDreams.iterator();
                    while (it.hasNext()) {
                        Dream next = it.next();
                        if (next.getnDreamID() == dream.getnDreamID()) {
                            fragment.heAllAttentionDreams.remove(next);
                            break;
                        }
                    }
                }
                // Action 1 puts the clone at the head with its count raised by one, so the newest
                // follow leads the preview.
                if (action == 1 && dream != null) {
                    dream.setnFollowCount(dream.getnFollowCount() + 1);
                    fragment.heAllAttentionDreams.add(0, dream);
                }
                fragment.heAttentionDreams.clear();
                // The preview holds at most four dreams. With six followed dreams, indices 0 to 3
                // are copied; with two, both are copied.
                int previewCount = fragment.heAllAttentionDreams.size() > 4 ? 4 : fragment.heAllAttentionDreams.size();
                for (int i = 0; i < previewCount; i++) {
                    fragment.heAttentionDreams.add(fragment.heAllAttentionDreams.get(i));
                }
            }
            fragment.dreamAdapter.notifyDataSetChanged();
            fragment.attentionAdapter.notifyDataSetChanged();
            fragment.supportAdapter.notifyDataSetChanged();
        }
    }
}
