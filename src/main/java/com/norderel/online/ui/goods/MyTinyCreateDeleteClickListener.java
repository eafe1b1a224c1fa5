/*
 * Holds the adapter and the Goods of one row and is made anew on each bind. A tap passes that
 * goods and the tapped view to adapter.onDeleteClick, which records the goods id and shows the
 * delete prompt.
 */
package com.norderel.online.ui.goods;

import android.view.View;

import com.norderel.online.model.Goods;

final class MyTinyCreateDeleteClickListener implements View.OnClickListener {
	private final MyTinyCreateAdapter adapter;
	private final Goods goods;

	private MyTinyCreateDeleteClickListener(MyTinyCreateAdapter adapter, Goods goods){
		this.adapter = adapter;
		this.goods = goods;
	}

	public static View.OnClickListener create(MyTinyCreateAdapter adapter, Goods goods) {
		return new MyTinyCreateDeleteClickListener(adapter, goods);
	}

	@Override
	public void onClick(final View v) {
		adapter.onDeleteClick(goods, v);
	}
}
