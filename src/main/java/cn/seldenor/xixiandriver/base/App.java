/*
 * Sets up the driver app process: onCreate stores the singleton, initializes networking, registers
 * route strings for activities and services with ActivityRouter, and pre-initializes Umeng. The
 * remaining SDKs are started by initSdks: Alibaba cloud push, locale lifecycle callbacks, font
 * scale, Umeng, the QQ permission flag, the share platforms and the crash handler. initSdks runs
 * from onCreate only when the saved "isChoose" preference is true, and otherwise only when some
 * other code calls it. attachBaseContext, which runs before onCreate, wraps the base context with
 * the saved font scale and locale. Push aliases go through the push service created in
 * initCloudPush, and low-memory events go to weakly held listeners.
 */
package cn.seldenor.xixiandriver.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.common.listener.OnLowMemoryListener;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WsLocationBean;
import cn.seldenor.ezcx.client.apublic.utils.LocaleUtils;
import cn.seldenor.ezcx.client.apublic.utils.NetworkUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.crash.CrashHandler;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;
import cn.seldenor.xixiandriver.tim.activity.ChatActivity;
import cn.seldenor.xixiandriver.ui.activity.AboutAty;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;
import cn.seldenor.xixiandriver.ui.activity.NewloginAty;
import cn.seldenor.xixiandriver.ui.activity.PopGrabOrderActivity;
import cn.seldenor.xixiandriver.ui.activity.PopOrderActivity;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class App extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before that; initSdks dereferences it and must
     * therefore run after onCreate.
     */
    private static App instance;
    public static WsLocationBean wsLocation = new WsLocationBean();

    static {
        // Runs once when the App class loads, so any static setup of GetPriceBean happens before
        // any App code.
        new GetPriceBean();
    }

    /**
     * 阿里推送对象
     */
    CloudPushService cloudPushService;
    /**
     * Weak references let registered listeners be garbage collected; onLowMemory drops the cleared
     * entries as it walks the list.
     */
    private ArrayList<WeakReference<OnLowMemoryListener>> memoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();
    /**
     * Shared by initSdks, which writes it, and attachBaseContext, which reads it; the default 0 is
     * below the 0.5 threshold, so it keeps the system scale.
     */
    private static float fontScale;

    public App() {
    }

    //阿里推送（长连接）
    private void initCloudPush(final Context context) {
        // The factory must be initialized before getCloudPushService returns the service that
        // register, addAlias and removeAlias use.
        PushServiceFactory.init(context);
        cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("alibaba", "init cloudchannel success");
                // The "DeviceId" preference is written only in this success path; a failed
                // registration only logs and stores nothing.
                String deviceID = cloudPushService.getDeviceId();
                SPUtils.put(context, "DeviceId", deviceID);
                Log.i("Amap", "onSuccess:DeviceId== " + deviceID);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d("alibaba", "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);

            }
        });
    }

    /**
     * Returns the instance stored by onCreate, or null if called before it.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    //注册Activity与Service
    private void registerActivities() {
        ActivityRouter.register("activity://app.AboutAty", AboutAty.class);
        ActivityRouter.register("activity://app.ChatActivity", ChatActivity.class);
        ActivityRouter.register("activity://app.PopOrderActivity", PopOrderActivity.class);
        ActivityRouter.register("activity://app.PopGrabOrderActivity", PopGrabOrderActivity.class);
        ActivityRouter.register("activity://app.MainActivity", MainActivity.class);
        ActivityRouter.register("activity://app.InterCityBusAty", InterCityBusAty.class);
        ActivityRouter.register("service://app.GDLocationService", GDLocationService.class);
        ActivityRouter.register("service://app.ConfigService", ConfigService.class);
        ActivityRouter.register("service://app.RedisService", RedisService.class);
        ActivityRouter.register("activity://app.NewloginAty", NewloginAty.class);
        ActivityRouter.register("activity://app.ExpressbusOrderDetailActivity", ExpressbusOrderDetailActivity.class);

    }

    //其他sdk初始化集合
    public static void initSdks() {
        // cloudPushService is assigned inside initCloudPush, so addAlias and removeAlias can only
        // be used after initSdks has run.
        instance.initCloudPush(instance);
        instance.registerActivityLifecycleCallbacks(LocaleUtils.lifecycleCallbacks);
        // Defaults to 0f when the key is absent; the cast assumes the stored value is a Float.
        fontScale = (float) SPUtils.get(instance, "字体大小调整", 0f);
        //友盟
        UMConfigure.init(instance, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        Tencent.setIsPermissionGranted(true);
        // 友盟分享
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");

        // The crash handler is set up last, after the other SDKs.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(instance);
    }

    /**
     * 按保存的字体大小调整上下文
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Only above API 24 is a new configuration context built with the font scale; on API 24
        // and below the locale is set on the base context and the saved scale is not applied.
        if (Build.VERSION.SDK_INT > 24) {
            Configuration configuration = base.getResources().getConfiguration();
            // Example: a saved 1.2 replaces the configuration's fontScale with 1.2, while 0 or 0.4
            // leaves the system value.
            if (fontScale > 0.5) {
                configuration.fontScale = fontScale;
            }
            // The locale is applied to the new configuration context before it is handed to super,
            // so the application context gets both changes.
            Context context = base.createConfigurationContext(configuration);

            LocaleUtils.setLocale(context);
            super.attachBaseContext(context);
        } else {
            LocaleUtils.setLocale(base);
            super.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //网络请求
        NetworkUtils.init(instance);
        //注册Activity
        instance.registerActivities();
        //预初始化友盟
        UMConfigure.preInit(instance, "YOUR_UMENG_APPKEY", "umeng");
        com.pgyersdk.e.a_2.a(instance);

        // The flag defaults to false, so until it is saved as true the SDKs are not started here.
        if ((Boolean) SPUtils.get(this, "isChoose", false)) {
            initSdks();
        }



    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        int i = 0;
        // The index advances only after a live listener is called; removing a cleared entry shifts
        // the next one into index i, which is checked next. Example: [a, cleared, b] calls a,
        // removes the cleared entry, then calls b.
        while (i < this.memoryListeners.size()) {
            WeakReference<OnLowMemoryListener> listenerRef = this.memoryListeners.get(i);
            OnLowMemoryListener listener = listenerRef.get();
            if (listener == null) {
                this.memoryListeners.remove(i);
            } else {
                listener.onLowMemoryReceived();
                i++;
            }
        }
    }

    /**
     * 添加别名 -- 通过该别名可以给指定设备发送推送< p>
     *
     * @param alias 要添加的别名< p>
     */
    public void addAlias(final String alias) {
        // Needs cloudPushService from initCloudPush; the result string is only logged, and nothing
        // is returned to the caller.
        cloudPushService.addAlias(alias, new CommonCallback() {

            private String result;

            @Override
            public void onSuccess(String s) {
                result = "Set alias success, alias = " + alias;
                Log.e("alibaba", result);
            }

            @Override
            public void onFailed(String s, String s1) {
                result = "Set alias fail";
                Log.e("alibaba", result);
            }
        });
    }

    /**
     * 移除别名< p>
     *
     * @param alias 要移除的别名< p>
     */
    public void removeAlias(final String alias) {
        // Same contract as addAlias: needs the push service set by initSdks, and the outcome is
        // only logged.
        cloudPushService.removeAlias(alias, new CommonCallback() {

            private String result;

            @Override
            public void onSuccess(String response) {

                result = "remove alias success, alias = " + alias;
                Log.e("alibaba", result);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                result = "remove alias fail";
                Log.e("alibaba", result);
            }
        });

    }

}
