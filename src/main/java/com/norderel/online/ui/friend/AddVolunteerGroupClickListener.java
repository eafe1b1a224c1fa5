/*
 * Click handler for one row of the volunteer-team list that sends a join request for the
 * fragment's dream, reaching the host activity and dream id through the adapter's fragment.
 */
package com.norderel.online.ui.friend;

import android.view.View;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.model.AddVolunteer;

/** 接受加入志愿者团队监听器 */
class AddVolunteerGroupClickListener implements View.OnClickListener {

    final AddVolunteer volunteer;
    final AddVolunteerAdapter fragment;

    AddVolunteerGroupClickListener(AddVolunteerAdapter fragment, AddVolunteer volunteer) {
        this.fragment = fragment;
        this.volunteer = volunteer;
    }

    @Override
    public void onClick(View view) {
        // The message is the formatted string resource filled with this row's post name, so each
        // row sends text naming its own post.
        AccountApi.addTeam(fragment.fragment.hostActivity, fragment.fragment.dreamId, fragment.fragment.hostActivity.getString(R.string.dream_add_volunteer_group_message, volunteer.getStrPostName()));
    }

}
