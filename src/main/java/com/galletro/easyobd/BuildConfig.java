package com.galletro.easyobd;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galletro.easyobd";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION = "1.4.8";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "1.4.8";
}
