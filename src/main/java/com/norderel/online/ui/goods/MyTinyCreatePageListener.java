/*
 * Starts a header refresh on the fragment's refresh view for every event, whatever its int value.
 */
package com.norderel.online.ui.goods;

import com.norderel.online.util.event.callback.IntListener;

class MyTinyCreatePageListener implements IntListener {
	final MyTinyCreateFragment fragment;

	MyTinyCreatePageListener(final MyTinyCreateFragment fragment){

		super();

		this.fragment = fragment;
	}

	@Override
	public void onEvent(final int event) {
		fragment.refreshView.startHeaderRefresh();
	}
}
