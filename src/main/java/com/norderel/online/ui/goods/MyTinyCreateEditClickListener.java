/*
 * Holds the adapter and the Goods of one row and is made anew on each bind. A tap passes them and
 * the tapped view to adapter.onEditClick, which opens the edit screen for that goods id.
 */
package com.norderel.online.ui.goods;

import android.view.View;

import com.norderel.online.model.Goods;

final class MyTinyCreateEditClickListener implements View.OnClickListener {
	private final MyTinyCreateAdapter adapter;
	private final Goods goods;

	private MyTinyCreateEditClickListener(MyTinyCreateAdapter adapter, Goods goods){
		this.adapter = adapter;
		this.goods = goods;
	}

	public static View.OnClickListener create(MyTinyCreateAdapter adapter, Goods goods) {
		return new MyTinyCreateEditClickListener(adapter, goods);
	}

	@Override
	public void onClick(final View v) {
		adapter.onEditClick(goods, v);
	}
}
