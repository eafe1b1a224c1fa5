package com.norderel.online.ui.friend;

import android.view.View;

class GroupMyTabClickListener implements View.OnClickListener {
    final GroupFragment fragment;

    GroupMyTabClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Switches to the partner group, stores "my" as 1 and opens myDream's partner group.
     */
    @Override
    public void onClick(View v) {
        fragment.isPartnerGroup = true;
        fragment.putIntPref("my", 1);
        fragment.openChat(fragment.myDream);
    }
}
