// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): registers locally and always succeeds.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.taobao.accs.ACCSManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Makes the push client. Registration gives the device a local id (kept in the preferences file
 * "cloudpush_stub"); aliases are kept in memory. Callbacks run on the main looper.
 */
public class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
        SERVICE.attach(context);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class LocalPushService implements CloudPushService {
        private final Set<String> aliases = new LinkedHashSet<>();
        private Context context;
        private String deviceId = "";
        private Handler handler;

        synchronized void attach(Context ctx) {
            if (ctx != null) {
                context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
                ACCSManager.mContext = context;
            }
        }

        @Override
        public void register(Context ctx, final CommonCallback callback) {
            // Unlike the Alibaba push SDK, whose device id comes from registering with its push
            // service, this contacts no server. The id is a random UUID stored locally.
            attach(ctx);
            final String id;
            synchronized (this) {
                if (deviceId.isEmpty() && context != null) {
                    SharedPreferences sp = context.getSharedPreferences("cloudpush_stub", Context.MODE_PRIVATE);
                    String stored = sp.getString("deviceId", "");
                    if (stored.isEmpty()) {
                        stored = UUID.randomUUID().toString().replace("-", "");
                        sp.edit().putString("deviceId", stored).apply();
                    }
                    deviceId = stored;
                }
                id = deviceId;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (id.isEmpty()) {
                        callback.onFailed("NO_CONTEXT", "register needs a context");
                    } else {
                        callback.onSuccess(id);
                    }
                }
            });
        }

        @Override
        public synchronized String getDeviceId() {
            return deviceId;
        }

        @Override
        public void addAlias(final String alias, final CommonCallback callback) {
            // The Alibaba SDK binds aliases on its push server, and that call can report failure.
            // Here the alias only joins a local set, and success is always posted.
            synchronized (aliases) {
                aliases.add(alias);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(alias);
                    }
                }
            });
        }

        @Override
        public void removeAlias(final String alias, final CommonCallback callback) {
            synchronized (aliases) {
                aliases.remove(alias);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(alias);
                    }
                }
            });
        }

        private void post(Runnable r) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(r);
        }
    }
}
