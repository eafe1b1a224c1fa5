/*
 * Click listener for a team row's edit button that forwards the bound Friend and the clicked view
 * to the adapter's onEditClicked; the private constructor leaves create as the only way to build
 * one.
 */
package com.norderel.online.ui.friend;

import android.view.View;

import com.norderel.online.model.Friend;

/**
 * 志愿者团队编辑按钮点击监听器
 */
final class EditClickListener implements View.OnClickListener {

    private final Friend friend;

    private final VolunteerListAdapter adapter;

    private EditClickListener(VolunteerListAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    public static View.OnClickListener create(VolunteerListAdapter adapter, Friend friend) {
        return new EditClickListener(adapter, friend);
    }

    @Override
    public void onClick(View v) {
        adapter.onEditClicked(friend, v);
    }
}
