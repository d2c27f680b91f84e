// Stand-in for Umeng share (com.umeng.socialize): no share or sign-in platform app is present, so share and auth report failure.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** The platform app keys; kept so they can be read back. */
public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        put("WEIXIN", appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        put("QQ", appId, appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("SINA", appKey, appSecret, redirectUrl);
    }

    /** The keys set for a platform name ("WEIXIN", "QQ", "SINA"), or null. */
    public static String[] getKeys(String platform) {
        synchronized (KEYS) {
            return KEYS.get(platform);
        }
    }

    private static void put(String name, String... values) {
        synchronized (KEYS) {
            KEYS.put(name, values);
        }
    }
}
