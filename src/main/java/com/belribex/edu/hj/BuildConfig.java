package com.belribex.edu.hj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belribex.edu.hj";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.36";
  public static final int VERSION_CODE = 337;
  public static final String OAK = "YOUR_OAK_KEY";
}
