package com.pelvarel.venueiq;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.venuiq.confex2018";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "confex2018";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL = "https://live.eventportal.example/api/delegate/v4/";
  public static final String APP_VERSION = "1";
}
