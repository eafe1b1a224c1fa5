package com.norderel.online.util;

import android.view.View;

import com.norderel.online.base.BaseFragment;
import com.norderel.online.model.Daily;

/**
 * A tap on a diary author's name; it opens the profile the same way as the avatar.
 */
final class DailyOptionListener implements View.OnClickListener {
    final boolean withFriendInfo;
    final BaseFragment fragment;
    final Daily daily;

    DailyOptionListener(boolean withFriendInfo, BaseFragment fragment, Daily daily) {
        this.withFriendInfo = withFriendInfo;
        this.fragment = fragment;
        this.daily = daily;
    }

    @Override
    public void onClick(View v) {
        if (withFriendInfo) {
            DailyViewHelper.openFriendProfile(fragment, daily);
        } else {
            DailyViewHelper.openFriendProfileById(fragment, daily.getnUserID());
        }
    }
}
