/*
 * Keeps MeDreamFragment's dreams list in step with follow events from SerialRegistry. Status 1
 * counts as a follow, and any other status lowers the matching dream's follower count. In the
 * attention list, status 0 also removes the dream and status 1 inserts it, and the adapter is
 * refreshed at the end.
 */
package com.norderel.online.ui.me;

import com.norderel.online.model.Dream;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

class DreamFollowListener implements ObjectListener {
    final MeDreamFragment fragment;

    DreamFollowListener(MeDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Serializable serializable, int status) {
        if (serializable == null || !(serializable instanceof Dream)) {
            return;
        }
        Dream success = ((Dream) serializable).clone();
        for (Dream item : fragment.dreams) {
            if (item.getnDreamID() != success.getnDreamID()) {
                continue;
            }
            int count = item.getnFollowCount();
            if (status == 1) {
                count++;
            } else {
                count--;
            }
            item.setnFollowCount(count);
            break;
        }
        if (fragment.dreamType == MeDreamFragment.TYPE_ATTENTION) {
            Dream target;
            // In the attention list, an unfollow removes the row with the same ID. A follow
            // inserts the clone at the top with its count raised by one: an event dream with count
            // 4 appears with 5. Other status values change neither the rows nor the list order.
            if (status == 0) {
                target = null;
                for (Dream item : fragment.dreams) {
                    if (item.getnDreamID() == success.getnDreamID()) {
                        target = item;
                        break;
                    }
                }
                if (target != null) {
                    fragment.dreams.remove(target);
                }
            }
            if (status == 1 && success != null) {
                success.setnFollowCount(success.getnFollowCount() + 1);
                fragment.dreams.add(0, success);
            }
        }

        fragment.dreamAdapter.notifyDataSetChanged();
    }
}
