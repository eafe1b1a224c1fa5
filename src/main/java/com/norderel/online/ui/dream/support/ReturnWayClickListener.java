/*
 * Click listener bound to one ReturnWay row that forwards each click, with the clicked view, to
 * the ReturnWayAdapter's onWayClick. Instances come from the static create factory because the
 * constructor is private.
 */
package com.norderel.online.ui.dream.support;

import android.view.View;

import com.norderel.online.model.ReturnWay;

final class ReturnWayClickListener implements View.OnClickListener {

	private final ReturnWayAdapter adapter;
	private final ReturnWay way;

	private ReturnWayClickListener(ReturnWayAdapter adapter, ReturnWay way) {
		this.adapter = adapter;
		this.way = way;
	}

	public static View.OnClickListener create(ReturnWayAdapter adapter, ReturnWay way) {
		return new ReturnWayClickListener(adapter, way);
	}

	private static View.OnClickListener newInstance(ReturnWayAdapter adapter, ReturnWay way) {
		return new ReturnWayClickListener(adapter, way);
	}

	@Override
	public void onClick(View v) {
		adapter.onWayClick(way, v);
	}

}
