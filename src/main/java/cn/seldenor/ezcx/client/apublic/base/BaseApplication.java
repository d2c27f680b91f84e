package cn.seldenor.ezcx.client.apublic.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry.DataBean.UserBean;
import cn.seldenor.ezcx.client.apublic.utils.Foreground;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

public class BaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs, so nothing that reads it may run earlier.
     */
    private static Context appContext;
    private static UserBean cachedUser;

    public static synchronized Context getContext() {
        return appContext;
    }

    /**
     * @return 缓存的用户信息
     */
    public static synchronized UserBean getCachedUser() {
        // A null read is not cached, so the preference is tried again on the next call. Writes to
        // the "user" key made elsewhere through SPUtils do not refresh a copy that is already
        // loaded.
        if (cachedUser == null) {
            cachedUser = (UserBean) SPUtils.get(appContext, "user");
        }

        return cachedUser;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.appContext = getApplicationContext();
        // Feeds ActivityHolder and broadcasts whether the app is in front.
        Foreground.init(this);
    }

    /**
     * Null clears both the memory copy and the stored preference, so a later getCachedUser also
     * returns null.
     */
    public static synchronized void setCachedUser(UserBean user) {
        if (user == null) {
            cachedUser = null;
            SPUtils.remove(appContext, "user");
        } else {
            cachedUser = user;
            SPUtils.put(appContext, "user", user);
        }
    }
}
