/*
 * Holds the adapter and the Goods of one row and is made anew on each bind. A tap passes them and
 * the tapped view to adapter.onSoldOutClick, which asks the fragment to toggle that goods' status.
 */
package com.norderel.online.ui.goods;

import android.view.View;

import com.norderel.online.model.Goods;

final class MyTinyCreateSoldOutClickListener implements View.OnClickListener {
	private final MyTinyCreateAdapter adapter;
	private final Goods goods;

	private MyTinyCreateSoldOutClickListener(MyTinyCreateAdapter adapter, Goods goods){
		this.adapter = adapter;
		this.goods = goods;
	}

	public static View.OnClickListener create(MyTinyCreateAdapter adapter, Goods goods) {
		return new MyTinyCreateSoldOutClickListener(adapter, goods);
	}

	@Override
	public void onClick(final View v) {
		adapter.onSoldOutClick(goods, v);
	}
}
