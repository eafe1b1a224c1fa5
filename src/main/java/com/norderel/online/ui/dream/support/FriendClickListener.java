/*
 * Click listener bound to one Friend row that forwards each click, with the clicked view, to the
 * JoinPersonAdapter's onFriendClick. Instances come from the static create factory because the
 * constructor is private.
 */
package com.norderel.online.ui.dream.support;

import android.view.View;

import com.norderel.online.model.Friend;

final class FriendClickListener implements View.OnClickListener {

	private final JoinPersonAdapter handler;
	private final Friend friend;

	private FriendClickListener(JoinPersonAdapter handler, Friend friend) {
		this.handler = handler;
		this.friend = friend;
	}

	public static View.OnClickListener create(JoinPersonAdapter adapter, Friend friend) {
		return new FriendClickListener(adapter, friend);
	}

	private static View.OnClickListener newInstance(JoinPersonAdapter adapter, Friend friend) {
		return new FriendClickListener(adapter, friend);
	}

	@Override
	public void onClick(View v) {
		handler.onFriendClick(friend, v);
	}

}
