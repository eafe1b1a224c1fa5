package com.norderel.online.ui.goods;

import android.view.View;

/**
 * Sends every click on the views it is attached to to GoodsSearchFragment.clearKeyword, along with
 * the clicked view.
 */
final class GoodsSearchClickListener implements View.OnClickListener {
	private final GoodsSearchFragment fragment;

	private GoodsSearchClickListener(GoodsSearchFragment fragment){
		this.fragment = fragment;
	}

	public static View.OnClickListener create(GoodsSearchFragment fragment) {
		return new GoodsSearchClickListener(fragment);
	}

	@Override
	public void onClick(final View v) {
		fragment.clearKeyword(v);
	}
}
