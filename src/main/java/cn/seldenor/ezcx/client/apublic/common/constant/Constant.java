/*
 * Collects shared constants for the module and holds no logic. They cover key names for stored
 * settings and session data, cache, database and download file names, keys for Redis and socket
 * connection settings, two status codes, class names and action strings under the
 * cn.seldenor.xixiandriver package, and share texts. Every member is a public static final String
 * or int with a constant value, so other classes compile these values into themselves and must be
 * recompiled when one changes.
 */
package cn.seldenor.ezcx.client.apublic.common.constant;

public class Constant {
    public static final String PUCLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzl1mHMgABe0dpa/HU5b8EvqofrDFRQCTdBl2ayMX0qWNlECa0" +
            "Nc1QTz4dvKDTMZNHGvuvtapYpzIo2vPFeD60yT08Pun2LyLvbfIPbeF1bQOmSMTIsVduXiOvhEFbB6lfmG1AXF/W2cQEURa" +
            "+2oOjDyCMOnJEN0NwEW1rcstAXwIDAQAB";
    /**
     * Same text as BuildConfig.CACHE_DIR. Together with APK_NAME it gives a directory plus file
     * name pair, xixian_cache and master.apk.
     */
    public static final String APK_DIR = "xixian_cache";
    public static final String APK_NAME = "master.apk";
    public final static String APK_UPDATE_DESC = "更新版本";
    /**
     * Same value as BuildConfig.DB_NAME and BuildConfig.SP_FILE_NAME, so changing only one of them
     * makes the values differ.
     */
    public static final String DB_NAME = "xixian_master";
    public static final String SP_DOWNLOAD_ID = "downloadId";//软件版本更新Id
    public static final String SP_SYSTEM_CONFIG = "system_config"; // 系统配置接口配置SP文件
    /**
     * Unlike the other keys, the stored key text is the Chinese phrase itself, so it must be
     * matched exactly, character for character.
     */
    public static final String SP_FontScale = "字体大小调整"; // 字体调整倍数
    public static final String SP_ADDRESS = "address"; // 地址

    // Socket / Redis connection settings
    public static final String SP_REDIS_HOST = "redis_host";
    public static final String SP_REDIS_PORT = "redis_port";
    public static final String SP_REDIS_PASSWORD = "redis_password";
    public static final String SP_REDIS_PERFIX = "redis_perfix";
    /**
     * The key text is wokerman_host and wokerman_port, whatever the constant names spell, so code
     * should refer to these constants rather than retype the strings.
     */
    public static final String SP_WIKERMAN_AUTH = "wokerman_host";
    public static final String SP_WIKERMAN_PORT = "wokerman_port";
    public static final String SP_SOCKET_SEND_ORDERS_PORT = "socket_send_orders_port";
    /**
     * 0x0010 is 16 and 0x00C8 is 200, the same values as StatusCons.STATUS_AUTH_FAILED and
     * StatusCons.STATUS_SUCCESS. In StatusCons only 16 has a message, and getString(200) returns
     * null.
     */
    public final static int STATUS_AUTH_FAILED = 0x0010;
    public final static int STATUS_SUCCESS = 0x00C8;

    public final static String WXAPP_ID = "YOUR_WX_APP_ID";

    public final static String SP_ISFIRSTOUTCAR = "isFirstOutCar";
    /**
     * -- **配置信息**
     */
    public static final String SP_CONFIG = "config";
    /**
     * -- **用户Token**
     */
    public static final String SP_TOKEN = "token";
    /**
     * -- **用户UID**
     */
    public static final String SP_UID = "uid";
    /**
     * -- **当前会话长id**
     */
    public static final String SP_SID = "sid";
    /**
     * -- **纬度**
     */
    public static final String SP_LAT = "lat";
    /**
     * -- **经度**
     */
    public static final String SP_LON = "lon";
    /**
     * -- **城市代码**
     */
    public static final String SP_CITY_CODE = "citycode";
    /**
     * -- **城市地区代码**
     */
    public static final String SP_AD_CODE = "adcode";
    /**
     * -- **城市**
     */
    public static final String SP_CITY = "city";
    /**
     * -- **国家定位**
     */
    public static final String SP_COUNTRY = "SP_COUNTRY";
    /**
     * -- **用户登录信息***
     */
    public static final String SP_USER = "user";
    public static final String SP_USER_SIG = "user_sig";
    /**
     * Key text is case-sensitive, so user_Mobile_Phone with its capitals is a different key from
     * an all-lower-case spelling.
     */
    public static final String SP_USER_MOBILE_PHONE = "user_Mobile_Phone";
    /**
     * -- **登录状态*
     */
    public static final String SP_ISLOGIN = "isLogin";
    /**
     * -- **多语言选择字段*
     */
    public static final String SP_LANGUAGE = "SP_LANGUAGE";

    /**
     * --***用户验证信息***
     */
    public static final String SP_ACCOUNT_CONFIG = "accountconfig";
    /**
     * -- ******IM验证信息登陆**
     */
    public static final String SP_TIM_CONFIG = "timconfig";
    /**
     * -- **人脸配置信息**
     */
    public static final String SP_FACE_CONFIG = "faceconfig";
    /**
     * -- **首次运行引导**
     **/
    public static final String SP_ISFIRSTRUN = "isFirstRunLead";

    /**
     * Each TAG_APP_ string is a fully qualified class name inside the package held by
     * TAG_APP_PACKAGE, which equals BuildConfig.APP_PACKAGE. These are plain strings, so the
     * compiler does not catch it here if those classes are renamed or moved.
     */
    public static final String TAG_APP_MAINACTIVITY = "cn.seldenor.xixiandriver.ui.activity.MainActivity";
    public static final String TAG_APP_SPECIALACTIVITY = "cn.seldenor.xixiandriver.ui.activity.SpecialActivity";
    public static final String TAG_APP_DIAOXIAN = "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver";
    public static final String TAG_APP_TAXIACTIVITY = "cn.seldenor.xixiandriver.ui.activity.TaxiActivity";
    public static final String TAG_APP_PACKAGE = "cn.seldenor.xixiandriver";
    public static final String TAG_APP_SUBMAINACTIVITY = "cn.seldenor.xixiandriver.ui.activity.SubstituteActivity";

    /**
     * Each action is the package name cn.seldenor.xixiandriver, a dot and an upper-case suffix.
     * Different constants must keep different suffixes to stay distinguishable.
     */
    public static final String ACTION_DRIVER_ARRIVE = "cn.seldenor.xixiandriver.DRIVER_ARRIVE";
    public static final String ACTION_PASSENGER_GET_ON = "cn.seldenor.xixiandriver.PASSENGER_GET_ON";
    public static final String ACTION_PASSENGER_GET_OFF = "cn.seldenor.xixiandriver.PASSENGER_GET_OFF";
    public static final String ACTION_DRIVER_CANCEL = "cn.seldenor.xixiandriver.DRIVER_CANCEL";
    public static final String ACTION_FORCE_OFFLINE = "cn.seldenor.xixiandriver.FORCE_OFFLINE";
    public static final String ACTION_EXPRESSNUS_PASSENGER_LIST_EVENT = "cn.seldenor.xixiandriver.PASSENGER_LIST_EVENT";
    public static final String ACTION_EXPRESSNUS_CONTINUE = "cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE";
    public static final String ACTION_EXPRESSNUS_ORDER_DETAIL = "cn.seldenor.xixiandriver.EXPRESSNUS_ORDER_DETAIL";
    public static final String ACTION_WX_PAY_SECCSESS = "cn.seldenor.xixiandriver.ACTION_WX_PAY_SECCSESS";
    public static final String ACTION_NAVIGATE_INFO_UPDATE = "cn.seldenor.xixiandriver.ACTION_NAVIGATE_INFO_UPDATE";

    public static final String SHARE_TITLE = "Rideshare出行司机端";
    public static final String SHARE_TEXT = "点击下载Rideshare出行司机端";
    public static final String SHARE_TARGET_URL = "http://api.rideshare.example/web/share-invitation/";
    public static final String REFRESH = "listrefresh";
    public static final String REFRESH2 = "passingrefresh";
}
