package com.norderel.online.ui.goods;

import com.norderel.online.util.event.callback.IntListener;

/**
 * Hears user events (a user id) and lets TinyCreateCommentListFragment redraw the comments that
 * user wrote or was @-mentioned in.
 */
final class CommentGoodsRefreshListener implements IntListener {
	private final TinyCreateCommentListFragment fragment;

	private CommentGoodsRefreshListener(TinyCreateCommentListFragment fragment) {
		this.fragment = fragment;
	}

	public static IntListener create(TinyCreateCommentListFragment fragment) {
		return new CommentGoodsRefreshListener(fragment);
	}

	@Override
	public void onEvent(final int userId) {
		fragment.refreshCommentsForUser(userId);
	}
}
