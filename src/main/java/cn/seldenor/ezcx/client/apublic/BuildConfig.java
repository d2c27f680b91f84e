package cn.seldenor.ezcx.client.apublic;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "cn.seldenor.ezcx.client.apublic";
  @Deprecated
  public static final String APPLICATION_ID = "cn.seldenor.ezcx.client.apublic";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3.0";
  public static final String SP_FILE_NAME = "xixian_master";
  public static final String DB_NAME = "xixian_master";
  public static final String CACHE_DIR = "xixian_cache";
  public static final String LOG_DIR = "xixian_log";
  public static final String APP_PACKAGE_PATH = "cn.seldenor.xixiandriver";
  public static final String APP_PACKAGE = "cn.seldenor.xixiandriver";
}
