package com.baidu.location;

/** Stand-in for Baidu's location SDK BDLocationListener: gets each fix a LocationClient makes. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
