/*
 * Adapter that binds one LocationCallback to the LocationManager and routes each SDK location fix
 * through the manager's notifyLocation.
 */
package com.norderel.online.util.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// package-local
final class BdLocationForwarder implements BDLocationListener {
	private final LocationManager helper;
	private final LocationCallback callback;

	private BdLocationForwarder(final LocationManager helper,
			final LocationCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	public static BDLocationListener create(LocationManager helper,
			LocationCallback callback) {
		return new BdLocationForwarder(helper, callback);
	}

	/**
	 * Invoked by the location SDK; the manager filters invalid fixes, notifies the callback, then
	 * stops the client.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		helper.notifyLocation(callback, location);
	}
}
