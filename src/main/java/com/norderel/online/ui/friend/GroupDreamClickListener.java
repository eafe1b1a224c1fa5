package com.norderel.online.ui.friend;

import android.view.View;

import com.norderel.online.model.Dream;

class GroupDreamClickListener implements View.OnClickListener {
    final GroupFragment fragment;
    final Dream dream;

    GroupDreamClickListener(GroupFragment fragment, Dream dream) {
        this.fragment = fragment;
        this.dream = dream;
    }

    /**
     * Opens the chosen dream's volunteer team and stores "my" as 0, the reverse of
     * GroupMyTabClickListener.
     */
    @Override
    public void onClick(View v) {
        fragment.putIntPref("my", 0);
        fragment.isPartnerGroup = false;
        fragment.openChat(dream);
    }
}
