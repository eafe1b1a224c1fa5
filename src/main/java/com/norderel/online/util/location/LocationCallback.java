package com.norderel.online.util.location;

import com.baidu.location.BDLocation;

public interface LocationCallback {
	/**
	 * location is null when the fix had latitude 0 or Double.MIN_VALUE.
	 */
	void onLocation(BDLocation location);
}
