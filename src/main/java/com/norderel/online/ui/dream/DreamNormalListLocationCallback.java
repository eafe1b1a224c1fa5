/*
 * Saves a location fix to preferences as strings, sends it to AccountApi.updateLocation, and then
 * has DreamNormalListFragment request dreams with the flag chosen when this callback was built.
 */
package com.norderel.online.ui.dream;

import com.baidu.location.BDLocation;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.location.LocationCallback;

class DreamNormalListLocationCallback implements LocationCallback {
    /**
     * Fixed at construction and passed unchanged to requestDreams.
     */
    final boolean enabled;
    final DreamNormalListFragment fragment;

    DreamNormalListLocationCallback(DreamNormalListFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void onLocation(BDLocation location) {
        // A null location skips saving and the server update, yet requestDreams still runs, so the
        // list request goes ahead without a fix.
        if (location != null) {
            PrefsUtil.putStringByRes(R.string.OnLine_LATITUDE, String.valueOf(location.getLatitude()));
            PrefsUtil.putStringByRes(R.string.OnLine_LONGITUDE, String.valueOf(location.getLongitude()));
            AccountApi.updateLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
        fragment.requestDreams(enabled);
    }
}
