package com.norderel.online.ui.goods;

import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Keeps the Goods the request was made for, so that MyTinyCreateFragment.handleStatusResult knows which
 * item the result belongs to.
 */
final class MyTinyCreateGoodsResultCallback implements ResultCallback {
	private final MyTinyCreateFragment fragment;
	private final Goods goods;

	private MyTinyCreateGoodsResultCallback(MyTinyCreateFragment fragment, Goods goods){
		this.fragment = fragment;
		this.goods = goods;
	}

	public static ResultCallback create(MyTinyCreateFragment fragment, Goods goods) {
		return new MyTinyCreateGoodsResultCallback(fragment, goods);
	}

	@Override
	public void onResult(final Result result) {
		fragment.handleStatusResult(goods, result);
	}
}
