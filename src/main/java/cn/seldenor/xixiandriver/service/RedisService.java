/*
 * Listens on the default EventBus, from onCreate to onDestroy, for OkhttpBean messages and handles
 * them on the main thread as JSON status replies. Status 0 with data updates the stored "config"
 * flag from encrypt_state, and status 16 sends the explicit forced-logout broadcast to
 * ForceOfflineReceiver.
 */
package cn.seldenor.xixiandriver.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedisService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OkhttpBean eventBusBean) {

        // The connection-failure text is not JSON, so it is skipped before parsing.
        if (!"长连接连接失败".equals(eventBusBean.getText())) {
            ConfigBean baseBean = new Gson().fromJson(eventBusBean.getText(), ConfigBean.class);
            if (baseBean != null) {
                // encrypt_state "1" stores true and "0" stores false; any other value leaves the
                // flag unchanged.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    if (!StringUtil.isEmpty(baseBean.getData().getEncrypt_state()) && "1".equals(baseBean.getData().getEncrypt_state())) {
                        SPUtils.put(getApplicationContext(), "config", true);
                    } else if ("0".equals(baseBean.getData().getEncrypt_state())) {
                        SPUtils.put(getApplicationContext(), "config", false);
                    }
                }

                // Status 16 logs the user out through the same receiver that the push path uses
                // for event type 13.
                if (baseBean.getStatus() == 16) {// 帐号判定
                    Intent i_getMessage = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                    i_getMessage.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                    sendBroadcast(i_getMessage);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling into a destroyed service.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
