package cn.seldenor.ezcx.client.apublic.keepliving;

import android.content.Context;

public interface IWifiAutoCloseDelegate {

    /**
     * @param context context
     * @return 是否启用（配置项）
     */
    boolean isUseful(Context context);

    /**
     * 初始化操作，例如启动定时器定时打开 wifi，这里不打开 wifi，只执行初始化
     * @param context context
     */
    void initOnServiceStarted(Context context);

    /**
     * 定位成功了
     * @param context context
     * @param isWifiProvider 是否由 wifi 提供的位置
     * @param hasAddress 是否有地址信息
     */
    void onLocateSuccess(Context context, boolean isWifiProvider, boolean hasAddress);

    /**
     * 定位失败了
     * @param context context
     * @param errorCode 错误码
     * @param gpsOpened gps 是否开启
     * @param wifiOpened wifi 是否开启
     */
    void onLocateFail(Context context, int errorCode, boolean gpsOpened, boolean wifiOpened);
}
