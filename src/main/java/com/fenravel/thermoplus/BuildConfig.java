package com.fenravel.thermoplus;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenravel.sensorblue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SensorBlue";
  public static final int VERSION_CODE = 143;
  public static final String VERSION_NAME = "3.4.3";
  public static final String FEED_BACK_EMAIL = "feedback@thermo.example";
}
