package com.norderel.online.ui.goods;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Routes a search request's result to GoodsSearchFragment.handleSearchResult for the fragment that was
 * given to create.
 */
final class GoodsSearchResultCallback implements ResultCallback {
	private final GoodsSearchFragment fragment;

	private GoodsSearchResultCallback(GoodsSearchFragment fragment){
		this.fragment = fragment;
	}

	public static ResultCallback create(GoodsSearchFragment fragment) {
		return new GoodsSearchResultCallback(fragment);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleSearchResult(result);
	}
}
