package cn.seldenor.xixiandriver.utils;

import cn.seldenor.ezcx.client.apublic.common.constant.Constant;

/**
 * App-wide constants of the driver app.
 */
public class AppConstants {
    /**
     * Class name of the screen in front of which a push notification is not posted: the express
     * home, which shows new orders and messages itself.
     */
    public static final String FOREGROUND_ACTIVITY = Constant.TAG_APP_MAINACTIVITY;

    private AppConstants() {
    }
}
