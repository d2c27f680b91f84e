/*
 * Runs continuous location tracking with the AMap SDK, taking a fix every three seconds, and sends
 * each good fix to several places. These are SPUtils for the rest of the app, a Redis geo set
 * through RedisGeoHashUtil, a short-lived Redis list through a raw Jedis connection, and AMap's
 * nearby-search service. Geo and nearby uploads run on the location callback. The Jedis writes and
 * the Jedis close go through one single-thread executor, so they run in order. On location error
 * code 12 it may ask the user to turn on high-accuracy GPS.
 */
package cn.seldenor.xixiandriver.service;

import android.Manifest;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.JedisBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.LocationHelper;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.RedisGeoHashUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.EasyPermissions;
import cn.seldenor.xixiandriver.base.App;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.google.gson.Gson;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import redis.clients.jedis.Jedis;

public class GDLocationService extends Service {

    // 高德地图SDK 进行定位封装  --必须要有--
    private LocationHelper locationClient;
    // 最近一次定位的经纬度
    LatLonPoint latLonPoint;
    // GPS提示框是否已显示
    private boolean gpsDialogShown = false;

    // 定位信息存放redis
    private Jedis jedis;
    /**
     * Created lazily on the first fix that has a usable stored port, used from the location
     * callback, and closed in onDestroy.
     */
    private RedisGeoHashUtil redisClient;

    /**
     * Reused for each save to hold the JSON of the latest fix; touched only on the executor
     * thread.
     */
    private StringBuilder jsonBuffer;
    // 保存定位的调度线程池
    private ScheduledExecutorService executor;


    /**
     * Queues the close on the executor rather than closing now, so it runs after any save already
     * queued. If no executor exists nothing is queued, and jedis cannot be open then because it is
     * only opened on that executor.
     */
    private void closeJedis() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // No QUIT first: it fails on the broken connection that a failed write leaves.
                    if (jedis != null) {
                        try {
                            jedis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Clearing the field in finally lets the next save open a new
                            // connection even when close throws.
                            jedis = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationHelper(getApplicationContext());
        locationClient.setLocationListener(new LocationListener());

        locationClient.setLocationOption(3000, true, false);// 每三秒定位一次

        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.close();
        if (locationClient != null) {
            locationClient.destroyLocation();
        }
        // The connections end with the service; the close runs after the writes queued before it.
        closeJedis();
        if (executor != null) {
            // shutdown still runs the tasks already queued, including the close above, but rejects
            // new ones.
            executor.shutdown();
            executor = null;
        }
        if (redisClient != null) {
            redisClient.close();
        }
    }

    /**
     * Runs on each fix; only error code 0 counts as a good fix, and every other code is logged.
     */
    public class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && getApplicationContext() != null) {
                if (location.getErrorCode() == 0) {

                    // Coordinates are saved as strings, e.g. 108.9 becomes "108.9", so readers
                    // must parse them back.
                    SPUtils.put(getApplicationContext(), "lon", location.getLongitude() + "");
                    SPUtils.put(getApplicationContext(), "address", location.getAddress());
                    SPUtils.put(getApplicationContext(), "lat", location.getLatitude() + "");

                    SPUtils.put(getApplicationContext(), "city", location.getCity());
                    SPUtils.put(getApplicationContext(), "adcode", location.getAdCode());
                    SPUtils.put(getApplicationContext(), "citycode", location.getCityCode());

                    // When the fix carries no adcode, an async district search by city code fills
                    // it in later; this fix still uses the empty adcode below.
                    if (TextUtils.isEmpty(location.getAdCode())) {
                        searchDistrictAdcode(location.getCityCode());
                    }

                    latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());

                    // 保存redis
                    if (BaseApplication.getCachedUser() != null && App.wsLocation != null) {
                        // The Jedis write is queued on the executor so its network work stays off
                        // the location callback.
                        saveLocationAsync(location);
                    }

                    // Geo and nearby uploads happen only while the cached user's car status is 1.
                    if (BaseApplication.getCachedUser() != null && BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {

                        // 上传redis
                        int service_type = BaseApplication.getCachedUser().getCar_status().getService_type();
                        uploadDriverLocation(service_type, location.getLongitude(), location.getLatitude(), location.getAdCode(), BaseApplication.getCachedUser().getId());
                        // Nearby uploads skip cars whose is_underway is 1. The user ID joins
                        // driver id and service type, e.g. 42 and 2 give "42-2".
                        if ((BaseApplication.getCachedUser().getCar_status().getIs_underway()) != 1) {
                            UploadInfo info = new UploadInfo();
                            info.setCoordType(1);
                            info.setPoint(latLonPoint);
                            info.setUserID(Integer.toString(BaseApplication.getCachedUser().getId()) + "-" + service_type);
                            NearbySearch.getInstance(getApplicationContext()).
                                    uploadNearbyInfoAsyn(info);
                        }

                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    if (location.getErrorCode() == 12) {//如果返回错误码为12,打开定位信息弹框
                        String[] per = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        // The GPS prompt appears only when both location permissions are already
                        // granted.
                        if (EasyPermissions.hasPermissions(GDLocationService.this, per)) {
                            checkGpsEnabled();
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * des:判断GPS是否打开
     */
    public boolean isGpsEnabled() {
        // From API 19 only high-accuracy mode counts as enabled, so battery-saving or device-only
        // mode returns false, as does a missing setting.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before API 19 any non-empty list of allowed providers counts as enabled.
            String allowed = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(allowed);
        }
    }

    /**
     * 上传司机位置
     */
    private void uploadDriverLocation(int type, double longitude, double latitude, String adcode, int driver_id) {
        // The client is built on first use once a numeric port is stored; until then each fix
        // skips the upload and tries again on the next fix.
        if (redisClient == null) {
            String redis_host = (String) SPUtils.get(getApplicationContext(), "redis_host", "");
            String redis_port = (String) SPUtils.get(getApplicationContext(), "redis_port", "");
            String redisPassword = (String) SPUtils.get(getApplicationContext(), "redis_password", "");
            if (!TextUtils.isEmpty(redis_port) && TextUtils.isDigitsOnly(redis_port)) {
                redisClient = RedisGeoHashUtil.getInstance(redis_host, Integer.parseInt(redis_port), redisPassword, 0);
            }
        }
        if (redisClient != null) {
            String drivingCityID = null;
            String driverID = null;
            // The service type picks the key prefix, e.g. type 2, adcode "110105" and driver 42
            // give set "Express:DriverLocation110105" and member
            // "Express:DriverLocation110105_42".
            if (type == 2) {// 快车
                drivingCityID = "Express:DriverLocation" + adcode;
                driverID = "Express:DriverLocation" + adcode + "_" + driver_id;
            } else if (type == 3) {// 专车
                drivingCityID = "TailoredTaxi:DriverLocation" + adcode;
                driverID = "TailoredTaxi:DriverLocation" + adcode + "_" + driver_id;
            } else if (type == 4) {// 代驾
                drivingCityID = "DesignatedDriver:DriverLocation" + adcode;
                driverID = "DesignatedDriver:DriverLocation" + adcode + "_" + driver_id;
            } else if (type == 12) {// 出租车
                drivingCityID = "Taxi:DriverLocation" + adcode;
                driverID = "Taxi:DriverLocation" + adcode + "_" + driver_id;
            }
            redisClient.geoAdd(drivingCityID, driverID, longitude, latitude, Integer.toString(driver_id));
        }
    }

    /**
     * 异步保存定位信息到redis
     */
    private void saveLocationAsync(final AMapLocation location) {
        // Created on first use and single-threaded, so saves and the close run one at a time in
        // the order queued.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveLocationToRedis(location);
            }
        });
    }

    /**
     * des:检验GPS是否打开
     */
    public boolean checkGpsEnabled() {
        boolean enabled = isGpsEnabled();
        if (!enabled) {
            // The dialog shows once per service instance; later failures only return false.
            if (!gpsDialogShown) {
                // The dialog is attached to whichever activity ActivityHolder reports as current.
                new AlertDialog.Builder(ActivityHolder.getCurrentActivity())
                        .setTitle("")
                        .setMessage("当前未打开GPS定位功能，可能会影响系统功能，现在跳转到GPS设置页面！")
                        .setCancelable(false)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                // 从Service启动Activity需要新任务栈
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(localIntent);
                            }
                        })
                        .show();
                gpsDialogShown = true;
            }
        }
        return enabled;
    }


    /**
     * 保存定位信息到redis
     */
    private void saveLocationToRedis(AMapLocation location) {
        if (jsonBuffer == null) {
            jsonBuffer = new StringBuilder();
        }
        JedisBean bean = new JedisBean();
        bean.setCityCode(location.getCityCode());
        bean.setLat(location.getLatitude());
        bean.setLon(location.getLongitude());
        bean.setAddress(location.getProvince() + location.getCity() + location.getDistrict() + location.getPoiName());
        // Seconds since the epoch, truncated, e.g. 5999 ms gives "5".
        bean.setTimestamp(Long.toString(System.currentTimeMillis() / 1000));
        // Clearing before the append keeps only the current fix in the buffer.
        jsonBuffer.delete(0, jsonBuffer.length());
        jsonBuffer.append(new Gson().toJson(bean));

        // A connection that fails to open is closed too, so that the next fix opens it again.
        try {
            // Opens, authenticates and selects database 1 only when a numeric port is stored;
            // otherwise jedis stays null and this fix is dropped.
            if (jedis == null) {
                String redis_host = (String) SPUtils.get(getApplicationContext(), "redis_host", "");
                String redis_port = (String) SPUtils.get(getApplicationContext(), "redis_port", "");
                String redis_password = (String) SPUtils.get(getApplicationContext(), "redis_password", "");
                if (!TextUtils.isEmpty(redis_port) && TextUtils.isDigitsOnly(redis_port)) {
                    jedis = new Jedis(redis_host, Integer.parseInt(redis_port));
                    jedis.auth(redis_password);
                    jedis.select(1);
                }
            }
            if (jedis != null && jedis.isConnected()) {
                String key = (String) SPUtils.get(getApplicationContext(), "redis_perfix", "") + "supervisory_" + BaseApplication.getCachedUser().getId();
                // Pushes the fix onto a per-user list, e.g. prefix "p:" and user 42 give
                // "p:supervisory_42". It then resets a 20-second expiry, so the list disappears 20
                // seconds after the last push.
                jedis.rpush(key, jsonBuffer.toString());
                jedis.expire(key, 20);
            }
        } catch (Exception e) {
            // This task already runs on the executor, so the close runs right after it finishes,
            // and the next fix then reconnects.
            closeJedis();
        }
    }


    /**
     * 根据城市编码查找 adcode
     */

    private void searchDistrictAdcode(String citycode) {
        // The search runs asynchronously, and its result arrives later in the listener.
        DistrictSearch search = new DistrictSearch(getApplicationContext());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(citycode);
        search.setQuery(query);

        search.searchDistrictAsyn();
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // On error code 1000 the first district's adcode overwrites the empty value saved
                // from the fix.
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    SPUtils.put(getApplicationContext(), "adcode", districtResult.getDistrict().get(0).getAdcode());
                }

            }
        });
    }
}
