/*
 * Saves a location fix to preferences as latitude and longitude strings, sends the same strings to
 * AccountApi.updateLocation, and then asks DreamFragment to load nearby content.
 */
package com.norderel.online.ui.dream;

import com.baidu.location.BDLocation;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.location.LocationCallback;

class DreamLocationCallback implements LocationCallback {
    final DreamFragment fragment;

    DreamLocationCallback(DreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(BDLocation location) {
        // A null location skips saving and the server update, but loadNearby still runs, so a
        // failed fix does not stop the load.
        if (location != null) {
            PrefsUtil.putStringByRes(R.string.OnLine_LATITUDE, String.valueOf(location.getLatitude()));
            PrefsUtil.putStringByRes(R.string.OnLine_LONGITUDE, String.valueOf(location.getLongitude()));
            AccountApi.updateLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
        fragment.loadNearby();
    }
}
