// Stand-in for the AMap SDK (com.amap.api.location): a location client that, once started, reports the position read
// from the settings (JVM system properties) to its listener on the main looper: once, or every interval until stopped.
//   amap.location           "lat,lng"                (default 34.3416,108.9398)
//   amap.location.province / .city / .district / .address / .adcode / .citycode   the address parts
//                                                    (defaults 陕西省 / 西安市 / "" / province+city+district / 610100 / 029)
//   amap.location.error     an error code to report instead of a fix, e.g. 12 (default 0 = a fix)
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (listener != null) listener.onLocationChanged(configuredLocation());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The position this device reports, read from the settings above (a new fix each call). */
    public static AMapLocation configuredLocation() {
        AMapLocation l = new AMapLocation("gps");
        int error = Integer.parseInt(System.getProperty("amap.location.error", "0").trim());
        if (error != 0) {
            l.errorCode = error;
            l.errorInfo = "location error " + error;
            return l;
        }
        String[] latLng = System.getProperty("amap.location", "34.3416,108.9398").split(",");
        l.latitude = Double.parseDouble(latLng[0].trim());
        l.longitude = Double.parseDouble(latLng[1].trim());
        l.province = System.getProperty("amap.location.province", "陕西省");
        l.city = System.getProperty("amap.location.city", "西安市");
        l.district = System.getProperty("amap.location.district", "");
        l.address = System.getProperty("amap.location.address", l.province + l.city + l.district);
        l.adCode = System.getProperty("amap.location.adcode", "610100");
        l.cityCode = System.getProperty("amap.location.citycode", "029");
        return l;
    }
}
