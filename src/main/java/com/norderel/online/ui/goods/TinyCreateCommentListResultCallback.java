package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes a comment list request's result to TinyCreateCommentListFragment.handleCommentList for
 * the fragment that was given to create.
 */
final class TinyCreateCommentListResultCallback implements ResultCallback {
	private final TinyCreateCommentListFragment fragment;

	private TinyCreateCommentListResultCallback(TinyCreateCommentListFragment fragment) {
		this.fragment = fragment;
	}

	public static ResultCallback create(TinyCreateCommentListFragment fragment) {
		return new TinyCreateCommentListResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleCommentList(result);
	}
}
