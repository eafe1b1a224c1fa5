package com.norderel.online.util;

import android.view.View;

import com.norderel.online.base.BaseFragment;
import com.norderel.online.model.Daily;

/**
 * A tap on a diary's avatar or author name opens its author's profile: with the author's shown
 * data when the flag is set, else by user id alone.
 */
final class DailyDismissListener implements View.OnClickListener {
    final boolean withFriendInfo;
    final BaseFragment fragment;
    final Daily daily;

    DailyDismissListener(boolean withFriendInfo, BaseFragment fragment, Daily daily) {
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
