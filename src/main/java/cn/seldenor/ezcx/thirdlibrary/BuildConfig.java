package cn.seldenor.ezcx.thirdlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "cn.seldenor.ezcx.thirdlibrary";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3.0";
  public static final long QQ_APP_ID = 0L;
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
  public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";
  public static final String WB_APP_SECRET = "YOUR_WB_APP_SECRET";
  public static final String LIBRARY_PACKAGE_NAME = "cn.seldenor.ezcx.thirdlibrary";
  public static final String BD_API_KEY = "YOUR_BD_API_KEY";
  public static final String BD_SECRET_KEY = "YOUR_BD_SECRET_KEY";
  public static final String BD_LICENSE_ID = "YOUR_BD_LICENSE_ID";
  public static final String BD_LICENSE_FILENAME = "idl-license.face-android";
  public static final int TIM_APP_ID = 0;
  public static final String CITY_DB_PATH = "/data/data/cn.seldenor.xixiandriver/databases/";
  public static final String LOG_DIR = "xixian_log";
  public static final String BD_TTS_APP_ID = "YOUR_BD_TTS_APP_ID";
  public static final String BD_TTS_API_KEY = "YOUR_BD_TTS_API_KEY";
  public static final String BD_TTS_SECRET_KEY = "YOUR_BD_TTS_SECRET_KEY";
}
