/*
 * Hands each location fix to the static FirstFragment.saveLocation.
 */
package com.norderel.online.ui.dream;

import com.baidu.location.BDLocation;
import com.norderel.online.util.location.LocationCallback;


final /* synthetic */ class FirstLocationListener implements LocationCallback {
    /**
     * Holds no fragment, so a single shared instance serves every caller of getInstance.
     */
    private static final FirstLocationListener instance = new FirstLocationListener();

    private FirstLocationListener() {
    }

    public static LocationCallback getInstance() {
        return instance;
    }

    @Override
    public void onLocation(BDLocation location) {
        FirstFragment.saveLocation(location);
    }
}
