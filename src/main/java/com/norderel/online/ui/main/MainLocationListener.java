/*
 * Single shared location callback that passes each location fix straight to MainActivity's static
 * saveLocation. getInstance always returns the same eagerly built instance, which keeps no other
 * state.
 */
package com.norderel.online.ui.main;

import com.baidu.location.BDLocation;
import com.norderel.online.util.location.LocationCallback;

final class MainLocationListener implements LocationCallback {
    private static final MainLocationListener INSTANCE = new MainLocationListener();

    private MainLocationListener() {
    }

    public static LocationCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        MainActivity.saveLocation(bdLocation);
    }
}
