package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK BDLocation: one fix. Without a fix latitude and longitude are
 * Double.MIN_VALUE, as the SDK reports them.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
