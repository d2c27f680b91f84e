package cn.seldenor.xixiandriver.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigEntity;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;

import i.c_2;
import i.q.b_2;

public class ConfigService extends IntentService {
    /*********************************
     * 1.请求接口获取redis 的配置信息
     * 保存redis配置信息
     * 心跳时间：时间为1分钟
     *******************************/
    private boolean running = false;
    protected b_2 requestHelper;

    public ConfigService() {
        super("config");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        requestHelper = new b_2();
        startPolling();
    }


    private void fetchConfig() {
        requestHelper.a(ApiClient.getInstance().getService()
                .a(new RxErrorTransformer(getApplicationContext()))
                .a(new c_2<ConfigEntity>() {
                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void a(ConfigEntity map) {
                        Log.e("TAG", map.getData().toString());
                        {
                            if (map.getStatus() == 200) {
                                SpUtils.put(getApplicationContext(), "system_config", true);
                                SpUtils.put(getApplicationContext(), "redis_host", map.getData().getRedis_host());// 连接地址
                                SpUtils.put(getApplicationContext(), "redis_port", map.getData().getRedis_port());
                                SpUtils.put(getApplicationContext(), "wokerman_host", map.getData().getWokerman_host());
                                SpUtils.put(getApplicationContext(), "wokerman_port", map.getData().getWokerman_port());
                                SpUtils.put(getApplicationContext(), "redis_perfix",map.getData().getRedis_perfix());
                                SpUtils.put(getApplicationContext(), "socket_send_orders_port",map.getData().getSocket_send_orders_port());
                                SpUtils.put(getApplicationContext(), "redis_password", map.getData().getRedis_password());

                            }

                        }
                    }

                    @Override
                    public void a() {

                    }
                }));
    }

    /**
     * 开启轮询
     */
    public void startPolling() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        fetchConfig();
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
}
