/*
 * Requests a location fix through the SDK's LocationClient and reports it to a LocationCallback.
 * startLocation wires a fresh client to a BdLocationForwarder, which hands each fix to
 * notifyLocation; that turns a zero or Double.MIN_VALUE latitude into null, calls the callback,
 * then stops the client.
 */
package com.norderel.online.util.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

	private static LocationManager helper;
	LocationClient locationClient;
	private BDLocationListener locationListener;

	public static LocationManager getInstance() {
		if (helper == null)
			helper = new LocationManager();
		return helper;
	}

	private LocationManager() {

	}

	private void initClient(Context context, LocationCallback callback) {
		// Stops any client from an earlier start before replacing it, so only the newest request
		// stays active.
		stopLocation();
		locationClient = new LocationClient(context.getApplicationContext());
		locationListener = BdLocationForwarder.create(this, callback);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setIgnoreKillProcess(false);
		locationClient.setLocOption(option);
	}

	void notifyLocation(LocationCallback callback, BDLocation location) {
		double latitude = location.getLatitude();
		// Example: a fix with latitude 0.0 reaches the callback as null.
		if (latitude == Double.MIN_VALUE || latitude == 0d) {
			location = null;
		}
		if (callback != null) {
			callback.onLocation(location);
		}
		stopLocation();
	}

	public void startLocation(Context context, LocationCallback callback) {
		initClient(context, callback);
		locationClient.start();
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = null;
	}

	public static boolean isValidCoordinate(String latOrLng) {
		// These are exact string matches: "4.9E-324" (Double.MIN_VALUE as text) and "0.0" are
		// rejected, while "0" passes.
		return !TextUtils.isEmpty(latOrLng)
				&& !latOrLng.equals("" + Double.MIN_VALUE)
				&& !latOrLng.equals("0.0");
	}

}
