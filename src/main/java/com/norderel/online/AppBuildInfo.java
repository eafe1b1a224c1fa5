/*
 * Holds fixed build metadata: the debug flag, application id, build type, flavor, and version code
 * and name.
 */
package com.norderel.online;

public final class AppBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norderel.online";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "1.1.04";
}
