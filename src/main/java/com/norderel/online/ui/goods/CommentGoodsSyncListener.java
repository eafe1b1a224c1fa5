package com.norderel.online.ui.goods;

import com.norderel.online.util.event.callback.IntListener;

/**
 * Hears goods events (a goods id, e.g. after a new comment was posted) and lets
 * TinyCreateCommentListFragment reload when it shows that goods item.
 */
final class CommentGoodsSyncListener implements IntListener {
	private final TinyCreateCommentListFragment fragment;

	private CommentGoodsSyncListener(TinyCreateCommentListFragment fragment) {
		this.fragment = fragment;
	}

	public static IntListener create(TinyCreateCommentListFragment fragment) {
		return new CommentGoodsSyncListener(fragment);
	}

	@Override
	public void onEvent(final int goodsId) {
		fragment.onGoodsChanged(goodsId);
	}
}
