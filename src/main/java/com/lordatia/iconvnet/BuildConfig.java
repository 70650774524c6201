package com.lordatia.iconvnet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordatia.iconvnet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "iconvnet";
  public static final int VERSION_CODE = 8037;
  public static final String VERSION_NAME = "3.0.37";
  public static final String BUILD_TIME = "2022-09-13 11:34:39";
  public static final String CHANNEL_VALUE = "170.1";
  public static final String GOOGLE_APPLICATION = "true";
  public static final String HATOM_VIDEO = "false";
  public static final String REGRESSION_VERSION = "1";
}
