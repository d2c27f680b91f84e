package cn.seldenor.ezcx.thirdlibrary.im.config;

import com.tencent.imsdk.TIMUserConfig;

/**
 * One step of the IM user configuration: the friendship settings (which profile fields are kept for contacts). The home screens pass the same
 * TIMUserConfig through TimBaseConfig, TimFriendshipConfig, TimGroupConfig and TimOfflinePushConfig
 * before TIMManager.setUserConfig and the login.
 */
public class TimFriendshipConfig {
    private static TimFriendshipConfig instance;

    private TimFriendshipConfig() {
    }

    public static synchronized TimFriendshipConfig getInstance() {
        if (instance == null) {
            instance = new TimFriendshipConfig();
        }
        return instance;
    }

    /**
     * Applies this step to the config and returns it for the next step. The IM stand-in's
     * TIMUserConfig carries only the two listeners, which the caller sets itself, so there is
     * nothing more to set here and the config goes on unchanged.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
