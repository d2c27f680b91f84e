package cn.seldenor.ezcx.intercitybus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "cn.seldenor.ezcx.intercitybus";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3.0";
  public static final String LIBRARY_PACKAGE_NAME = "cn.seldenor.ezcx.intercitybus";
}
