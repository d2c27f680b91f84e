/*
 * Polls the server for system configuration every minute and saves the Redis and socket connection
 * settings into SPUtils, where GDLocationService reads the Redis host, port, password and key
 * prefix. Each intent creates a fresh CompositeSubscription and calls startPolling, which starts
 * one background thread guarded by the static running flag. On each pass the thread calls
 * fetchConfig, which adds the request's subscription to whatever requestHelper holds at that
 * moment.
 */
package cn.seldenor.xixiandriver.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigEntity;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class ConfigService extends IntentService {
    /*********************************
     * 1.请求接口获取redis 的配置信息
     * 保存redis配置信息
     * 心跳时间：时间为1分钟
     *******************************/
    private static boolean running = false;
    protected CompositeSubscription requestHelper;

    public ConfigService() {
        super("config");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Replaced on every intent; the polling thread reads this field on each pass, so later
        // requests join the newest composite.
        requestHelper = new CompositeSubscription();
        // onHandleIntent returns right after starting the thread, so the IntentService stops
        // itself while the thread keeps polling.
        startPolling();
    }


    private void fetchConfig() {
        requestHelper.add(ApiModel.getInstance().getSystemConfig()
                .compose(new SchedulerMapTransformer<ConfigEntity>(getApplicationContext()))
                .subscribe(new Observer<ConfigEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ConfigEntity map) {
                        Log.e("TAG", map.getData().toString());
                        {
                            // Settings are saved only when the response status is 200; any other
                            // status leaves the stored values as they were.
                            if (map.getStatus() == 200) {
                                SPUtils.put(getApplicationContext(), "system_config", true);
                                SPUtils.put(getApplicationContext(), "redis_host", ApiDefine.host(map.getData().getRedis_host()));// 连接地址
                                SPUtils.put(getApplicationContext(), "redis_port", map.getData().getRedis_port());
                                SPUtils.put(getApplicationContext(), "wokerman_host", ApiDefine.host(map.getData().getWokerman_host()));
                                SPUtils.put(getApplicationContext(), "wokerman_port", map.getData().getWokerman_port());
                                SPUtils.put(getApplicationContext(), "redis_perfix",map.getData().getRedis_perfix());
                                SPUtils.put(getApplicationContext(), "socket_send_orders_port",map.getData().getSocket_send_orders_port());
                                SPUtils.put(getApplicationContext(), "redis_password", map.getData().getRedis_password());

                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 开启轮询
     */
    public void startPolling() {
        // running is static and shared by every instance in the process; once set, it stops a
        // second polling thread from starting when the service is started again.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        fetchConfig();
                        // An interrupt only cuts the wait short: running is still true, so the
                        // loop fetches again at once.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
}
