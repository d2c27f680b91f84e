package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client: set the listener and the option, start, and destroy when done.
 */
public class LocationHelper {

    private AMapLocationClient client;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (client != null) {
            client.setLocationListener(listener);
        }
    }

    /**
     * @param interval     milliseconds between fixes; 0 or less keeps the SDK's default
     * @param needAddress  whether each fix carries its address
     * @param onceLocation whether only one fix is made
     */
    public void setLocationOption(int interval, boolean needAddress, boolean onceLocation) {
        if (client == null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        if (interval > 0) {
            option.setInterval(interval);
        }
        option.setNeedAddress(needAddress);
        option.setOnceLocation(onceLocation);
        client.setLocationOption(option);
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    /**
     * Stops the fixes and releases the client; this helper can't be started again afterwards.
     */
    public void destroyLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
