/*
 * Hands each BDLocation result unchanged to the fragment's onLocationReceived. The constructor is
 * private, so create is the only way to build one for a given fragment.
 */
package com.norderel.online.ui.goods;

import com.baidu.location.BDLocation;
import com.norderel.online.util.location.LocationCallback;

final class TinyCreateListLocationCallback implements LocationCallback {
	private final TinyCreateListFragment fragment;

	private TinyCreateListLocationCallback(TinyCreateListFragment fragment){
		this.fragment = fragment;
	}

	public static LocationCallback create(TinyCreateListFragment fragment) {
		return new TinyCreateListLocationCallback(fragment);
	}

	@Override
	public void onLocation(final BDLocation location) {
		fragment.onLocationReceived(location);
	}
}
