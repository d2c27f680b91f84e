// Stand-in for Umeng analytics setup (com.umeng.commonsdk): records the app key locally; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

/** Umeng start-up: pre-init (before consent) and init (after consent). */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }
}
