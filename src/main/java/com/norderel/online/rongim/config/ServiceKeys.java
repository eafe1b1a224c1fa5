/*
 * Each getter returns its primary constant when ServerConfig.isTest() is true and its secondary
 * constant otherwise. Nothing is cached, so the choice follows isTest() at every call.
 */
package com.norderel.online.rongim.config;

import com.norderel.online.net.ServerConfig;

public class ServiceKeys {
    private final static String primaryId = "YOUR_TEST_KEFU_ID";
    private final static String secondaryId = "YOUR_KEFU_ID";
    private final static String primarySecret = "YOUR_TEST_APP_KEY";
    private final static String secondarySecret = "YOUR_APP_KEY";
    private final static String primaryToken = "YOUR_TEST_TOKEN";
    private final static String secondaryToken = "YOUR_TOKEN";

    public static String getPrimaryId() {
        return ServerConfig.isTest() ? primaryId : secondaryId;
    }

    public static String getAppKey() {
        return ServerConfig.isTest() ? primarySecret : secondarySecret;
    }

    public static String getAppSecret() {
        return ServerConfig.isTest() ? primaryToken : secondaryToken;
    }


}
