package cn.seldenor.ezcx.client.apublic.keepliving;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import cn.seldenor.ezcx.client.apublic.utils.session.OrderPushManager;

/**
 * Locates the phone every two seconds while the driver is on duty and broadcasts each fix inside
 * the app as BroadcastActions.ACTION_RECEIVE_LOCATION_DATA, with the AMapLocation in the extra
 * "result". It also runs the socket order push (OrderPushManager), which it feeds each fix. Stops
 * on the ExitIntentFactory close broadcast.
 */
public class LocationService extends Service {

    private static final long INTERVAL_MS = 2000;

    private AMapLocationClient locationClient;
    private OrderPushManager orderPushManager;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(closeReceiver, new IntentFilter(ExitIntentFactory.ACTION_CLOSE_LOCATION_SERVICE));
        LocationStatusManager.getInstance().resetToInit(this);
        orderPushManager = new OrderPushManager(getApplicationContext());
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setOnceLocation(false)
                .setInterval(INTERVAL_MS)
                .setNeedAddress(true));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LocationStatusManager.getInstance().onLocationResult(location);
                if (location.getErrorCode() == 0) {
                    orderPushManager.setLocation(location.getLatitude(), location.getLongitude());
                }
                Intent data = new Intent(BroadcastActions.ACTION_RECEIVE_LOCATION_DATA);
                data.putExtra("result", location);
                data.setPackage(getPackageName());
                sendBroadcast(data);
            }
        });
        locationClient.startLocation();
    }

    /**
     * Starting an already running service changes nothing; the system restarts it if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        unregisterReceiver(closeReceiver);
        orderPushManager.destroy();
        LocationStatusManager.getInstance().resetToInit(this);
        KeepLiveManager.getInstance().stop(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
