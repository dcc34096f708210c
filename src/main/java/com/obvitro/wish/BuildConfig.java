package com.obvitro.wish;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obvitro.wish";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.2.2";
  public static final int VERSION_CODE = 39;
  public static final String ENDPOINT_AWS = "https://203.0.113.10/api/";
  public static final String ENDPOINT_WISH = "https://smartwatch.example/api";
  public static final String ENDPOINT_KIOSSEHAT = "https://kiosk.example:5555";
  public static final String ENDPOINT_TCM = "https://assessment.example/api/";
  public static final String HTTP_WEB = "file:///android_asset/h5/index.html#/";
  public static final String ID_WISH = "YOUR_APP_ID";
  public static final String DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD";
}
