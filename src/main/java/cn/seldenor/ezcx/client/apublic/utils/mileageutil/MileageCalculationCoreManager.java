/*
 * Turns location broadcasts into a stored point trail and a running trip mileage for one business
 * key, with two modes. In origin mode, each accepted point adds its straight-line step to the
 * stored total, and Redis gets the stored points since a time cursor. In track mode, every
 * odd-numbered saved point may send the points since the trace cursor to the AMap trace client;
 * the correction callback replaces the stored total and uploads the corrected line.
 * calcuteTotalMileage adds the raw length recorded since the last correction. Cursors persist in
 * shared preferences under keys that setSaveLocationPoint suffixes with the key, and network state
 * lives in a static flag.
 */
package cn.seldenor.ezcx.client.apublic.utils.mileageutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.BuildConfig;
import cn.seldenor.ezcx.client.apublic.greendao.DBManager;
import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationLatLng;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.model.entity.JedisBean;
import cn.seldenor.ezcx.client.apublic.utils.BigDecimalUtil;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 里程计算类
 *
 */

public class MileageCalculationCoreManager {
    /**
     * Static so that the static dealNetwork can reach it; each constructor overwrites it, so it
     * holds the context of the most recently built instance.
     */
    private static Context mContext;
    /**
     * Fixed for the life of the instance; it decides the mileage branch in updateLocation, the
     * upload branch and the Redis success listener.
     */
    private MODE mMode = MODE.MODE_ORIGIN;
    /**
     * Created lazily by the location receiver before dealLocationData runs, and used only once a
     * previous point exists.
     */
    private cn.seldenor.ezcx.thirdlibrary.amap.PathSmoothTool mPathSmoothTool;
    private NetworkStateBroadcastReceiver mNetworkStateReceiver;
    private OrderTraceListener mOrderTraceListener;
    private LocationDataRecriver mLocationDataReceiver;

    private LBSTraceClient mTraceClient;//轨迹纠偏客户端
    private List<TraceLocation> mTraceList;//轨迹纠偏点集
    private long mLocationTime;// 上次处理定位点的时刻
    private AMapLocation mCurrentAmapLocation;//本次定位信息

    /**
     * A zero value in either previous coordinate means no earlier point, which skips drift checks,
     * smoothing and distance steps; updateLocation refreshes both even when saving is off.
     */
    private double mPreviousLat;//上次纬度
    private double mPreviousLon;//上次经度

    private boolean isForceOpenWifi = false;//是否强制打开wifi
    /**
     * Static and true by default, and changed only by dealNetwork; it gates every Redis upload
     * path.
     */
    private static boolean isNetworkEnable = true;//网络状态是否可用
    private boolean enableDealWithLocationPoint;//是否处理定位点
    private boolean enableSaveLocationPoint;//是否保存定位点
    private boolean enableSaveMileage;//是否保存里程
    private boolean enableUploadRedis;//是否上传redis
    /**
     * Last total produced by a save, a correction or getMileage; calcuteTotalMileage returns it
     * unchanged in origin mode.
     */
    private float mRecordDistance;//记录的里程
    private String mDbUniqueKey;//每一种业务数据唯一标识
    /**
     * Stays -1 until the first track request, and onFinished ignores every result while it is -1
     * or while the result's line ID is not newer.
     */
    private int mCurrentTraceSuccessLineId = -1;//当前成功纠偏轨迹ID

    /**
     * These four base names are replaced by suffixed names in setSaveLocationPoint, so each
     * business key keeps separate cursors.
     */
    private String SP_REDIS_CURSOR_INDEX = "redis_cursor_index";//轨迹纠偏成功后,剩余未纠偏点索引
    private String SP_TRACE_CURSOR_TIME = "trace_cursor_time";//上次轨迹纠偏开始的时间游标
    private String SP_TRACE_LAST_SUCCESS_TIME = "trace_last_success_time";//最后一次成功轨迹纠偏的时间
    private String SP_REDIS_CURSOR_TIME = "redis_cursor_time";//上次上传Redis时间游标

    private OnMileageInfoListener mListener;

    /**
     * Zero means not yet read from preferences; it is loaded lazily and advanced only by
     * updateTraceStartTimeCursor.
     */
    private long mTraceStartTimeCursor;//上次轨迹纠偏开始的时间游标
    private long mLastTraceSuccessTime;//最后一次成功轨迹纠偏的时间

    private String mRedisHost;
    private int mRedisPort;
    private String mRedisAuth;
    private int mRedisSelection;
    private String mRedisKey;
    /**
     * Zero means load from preferences; the origin-mode success listener moves it to the query end
     * time.
     */
    private long mRedisTimeCursor;
    /**
     * -1 means the persisted index has not been loaded yet; otherwise it is the first
     * corrected-line index not yet confirmed as uploaded.
     */
    private int mRedisUploadStartIndex = -1;
    /**
     * End of the batch in flight; the track-mode success listener copies it into the start index.
     */
    private int mRedisUploadEndIndex;
    private long mRedisQueryEndTime;//本次上传查询的结束时间
    /**
     * -1 means reload from the database; changing the unique key resets it so the new key's total
     * is read.
     */
    private float mTracedDistance = -1;//纠偏成功的里程

    /**
     * Counts saved points; odd counts trigger correction, and the count doubles as the request's
     * line ID, so IDs only increase.
     */
    private int mLocationTotalTimes;//定位总次数

    private RedisManager mRedisManager;

    /**
     * Both strings are copied into every saved point and Redis record; an empty distance
     * suppresses uploads.
     */
    private String mDistance = "";//行程总距离
    private String mDuration = "";//行程总时间

    /**
     * Reused buffer for debug-build trace summaries, cleared before each use.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * 构造方法
     */
    public MileageCalculationCoreManager(Context context, MODE mode, OnMileageInfoListener listener) {
        mContext = context;
        mMode = mode;
        mListener = listener;
        if (mMode == MODE.MODE_TRACK) {
            registerNetworkChangeReceiver();
            initTraceClient();
        }
    }

    /**
     * Defaults to origin mode.
     */
    public MileageCalculationCoreManager(Context context, OnMileageInfoListener listener) {
        this(context, MODE.MODE_ORIGIN, listener);
    }

    public enum MODE {
        MODE_ORIGIN,//原生状态下跑
        MODE_TRACK//轨迹纠偏模式
    }

    /**
     * 全局变量初始化
     */
    public void initTraceClient() {
        // Both the trace client and the listener must exist before queryProcessedTrace runs; the
        // constructor calls this only in track mode.
        mTraceClient = LBSTraceClient.getInstance(mContext);
        mOrderTraceListener = new OrderTraceListener();
    }

    /**
     * 注册广播接收位置变化
     */
    public void startService() {
        // Each call registers a new receiver instance; pair it with stopService.
        registerLocationChangeReceiver();
    }

    /**
     * 取消位置变化广播接收位置变化
     */
    public void stopService() {
        // Only the location receiver is removed here; onDestroy removes the network receiver.
        unregisterLocationChangeReciver();
    }

    /**
     * 是否强制打开wifi
     *
     * @param forceOpenWifi
     */
    public void setForceOpenWifi(boolean forceOpenWifi) {
        // When true, fixes of location type 6 make the receiver try to turn Wi-Fi on instead of
        // processing the fix.
        this.isForceOpenWifi = forceOpenWifi;
    }

    /**
     * 设置是否需要处理定位点,默认为false
     *
     * @param able true:处理,false:不处理
     */
    public void setDealWithLocationPoint(boolean able) {
        // When false, received fixes only reach the listener; nothing is smoothed, saved or
        // counted.
        this.enableDealWithLocationPoint = able;
    }

    /**
     * 设置是否需要保存定位点,默认为false
     *
     * @param able true:保存,false:不保存
     */
    public void setSaveLocationPoint(boolean able, String uniqueKey) {
        // This both turns saving on and fixes the key under which points, totals and cursors are
        // stored, so it must precede any saving.
        this.enableSaveLocationPoint = able;
        // A new key discards the cached corrected distance, so calcuteTotalMileage reads the new
        // key's total from the database.
        if (!TextUtils.equals(mDbUniqueKey, uniqueKey)) mTracedDistance = -1;
        mDbUniqueKey = uniqueKey;

        // The keys are rebuilt from their base names, so a second call (each order-list update
        // makes one) names the same keys instead of appending the key again.
        SP_TRACE_CURSOR_TIME = "trace_cursor_time" + uniqueKey;
        SP_REDIS_CURSOR_INDEX = "redis_cursor_index" + uniqueKey;
        SP_TRACE_LAST_SUCCESS_TIME = "trace_last_success_time" + uniqueKey;
        SP_REDIS_CURSOR_TIME = "redis_cursor_time" + uniqueKey;
    }

    /**
     * 设置是否需要保存行程
     *
     * @param able true:保存,false:不保存
     */
    public void setSaveMileage(boolean able) {
        this.enableSaveMileage = able;
    }

    /**
     * 设置redis参数
     *
     * @param able      是否上传
     * @param host      ip
     * @param port      端口
     * @param auth      密码
     * @param selection 数据库选择
     * @param key       列表key
     */
    public void setUploadRedis(boolean able, String host, int port, String auth, int selection, String key) {
        // The connection values are read only when the Redis manager is first created in an upload
        // method; calls made after that change only the enable flag.
        this.enableUploadRedis = able;

        mRedisHost = host;
        mRedisPort = port;
        mRedisAuth = auth;
        mRedisSelection = selection;
        mRedisKey = key;
    }

    /**
     * 设置行程里程、时间
     *
     * @param distance 里程
     * @param duration 时间
     */
    public void setDistanceAndDuration(String distance, String duration) {
        // Empty strings are the default, and an empty distance keeps every Redis upload path idle.
        mDistance = distance;
        mDuration = duration;
    }

    /**
     * 注册监听网络变化
     */
    private void registerNetworkChangeReceiver() {
        // Listens only for connectivity changes, each of which refreshes the static network flag.
        IntentFilter mConnectFilter = new IntentFilter();
        mConnectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkStateReceiver = new NetworkStateBroadcastReceiver();

        mContext.registerReceiver(mNetworkStateReceiver, mConnectFilter);
    }

    /**
     * 反注册监听网络变化
     */
    private void unregisterNetworkChangeReceiver() {
        // In origin mode no network receiver is ever created, so the null check avoids
        // unregistering one that does not exist.
        if (mNetworkStateReceiver != null) {
            mContext.unregisterReceiver(mNetworkStateReceiver);
        }
    }

    /**
     * 注册监听位置变化
     */
    private void registerLocationChangeReceiver() {
        IntentFilter mLocationFilter = new IntentFilter();
        // The location arrives under the extra "result" of this app-defined action.
        mLocationFilter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        mLocationDataReceiver = new LocationDataRecriver();
        // On Android 13 and later the receiver is registered as not exported, so other apps cannot
        // deliver this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mLocationDataReceiver, mLocationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mLocationDataReceiver, mLocationFilter);
        }
    }

    /**
     * 反注册监听位置变化
     */
    private void unregisterLocationChangeReciver() {
        if (mLocationDataReceiver != null) {
            mContext.unregisterReceiver(mLocationDataReceiver);
        }
    }

    /**
     * 处理定位
     *
     * @param amapLocation
     */
    private void dealLocationData(AMapLocation amapLocation) {
        // A fix identical to the previous one is dropped, so standing still adds no distance and
        // no stored point.
        if (mPreviousLat == amapLocation.getLatitude() && mPreviousLon == amapLocation.getLongitude()) {
            return;
        }

        // The first point after start, when the previous coordinates are zero, skips both the
        // drift check and smoothing.
        if (mPreviousLat != 0 && mPreviousLon != 0) {
            float d = AMapUtils.calculateLineDistance(
                    new LatLng(mPreviousLat, mPreviousLon),
                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())
            );
            // Metres times 1000 divided by milliseconds gives integer metres per second. Example:
            // 100 m after 5000 ms gives 100000/5000 = 20, which is kept; 300 m gives 60 > 40,
            // which is dropped.
            int speed = (int) (d * 1000) / (int) (System.currentTimeMillis() - mLocationTime);
            //当前车软件速度超过40m/s,认为发生漂移
            if (speed > 40) {
                // A dropped fix changes neither mLocationTime nor the previous coordinates, so the
                // next fix is measured against the last accepted one.
                return;
            }

            // The smoothed coordinates overwrite the incoming AMapLocation in place, so the
            // listener's onLocationChanged later receives the smoothed values.
            LatLng point = mPathSmoothTool.kalmanFilterPoint(
                    new LatLng(mPreviousLat, mPreviousLon),
                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())
            );

            amapLocation.setLatitude(point.latitude);
            amapLocation.setLongitude(point.longitude);
        }

        // This timestamp is the time base for the next speed check.
        mLocationTime = System.currentTimeMillis();
        mCurrentAmapLocation = amapLocation;

        updateLocation(mCurrentAmapLocation.getLatitude(), mCurrentAmapLocation.getLongitude());
    }

    /**
     * 处理加工过的定位信息
     *
     * @param lat
     * @param lon
     */
    private void updateLocation(final double lat, final double lon) {
        // Zero coordinates are rejected so they never become the previous point, where zero means
        // no point yet.
        if (lat == 0 || lon == 0) {
            return;
        }
        mCurrentAmapLocation.setLatitude(lat);
        mCurrentAmapLocation.setLongitude(lon);

        // With saving off, only the previous coordinates below are updated.
        if (enableSaveLocationPoint) {
            savePointRecord();
            mLocationTotalTimes++;
            //原生模式计算距离
            if (mMode == MODE.MODE_ORIGIN) {
                // Example: a stored total of 1200 plus a 35 m step saves and reports 1235 through
                // saveDistance.
                if (enableSaveMileage && mPreviousLat != 0 && mPreviousLon != 0) {
                    LatLng latlngPrevious = new LatLng(mPreviousLat, mPreviousLon);
                    LatLng latlngCurrent = new LatLng(mCurrentAmapLocation.getLatitude(), mCurrentAmapLocation.getLongitude());
                    float bulkSpeed = AMapUtils.calculateLineDistance(latlngPrevious, latlngCurrent);
                    mRecordDistance = saveDistance(bulkSpeed);

                    if (mListener != null) {
                        mListener.onMileageChanged(mRecordDistance);
                    }
                }
                // The argument is null because origin mode ignores it and uploads every stored
                // point since the Redis time cursor.
                if (enableUploadRedis && isNetworkEnable && !TextUtils.isEmpty(mDistance)) {
                    batchUploadRedisData(null);
                }
            } else if (mMode == MODE.MODE_TRACK && mLocationTotalTimes % 2 == 1){
                // Setting it to 0 lets onFinished accept results; line IDs start at 1, so the
                // first result qualifies.
                if (mCurrentTraceSuccessLineId == -1) {
                    mCurrentTraceSuccessLineId = 0;
                }

                if (mTraceStartTimeCursor == 0) {
                    mTraceStartTimeCursor = (long) SPUtils.get(mContext, SP_TRACE_CURSOR_TIME, 0L);
                }
                List<GDLocationLatLng> latLngPointList = DBManager
                        .getInstance(mContext)
                        .getLatlngPoint(mDbUniqueKey, mTraceStartTimeCursor, System.currentTimeMillis());

                // With fewer than five points no request is sent; the points stay and join the
                // next window because the cursor has not moved.
                if (latLngPointList.size() >= 5) {
                    if (BuildConfig.DEBUG) {
                        stringBuilder.delete(0, stringBuilder.length());
                        stringBuilder.append("\n").append("********开始纠偏**************")
                                .append("\n").append("纠偏时间：").append(ExitIntentFactory.formatTime(System.currentTimeMillis(), null))
                                .append("\n").append("time: ").append(ExitIntentFactory.formatTime(mTraceStartTimeCursor, null)).append(" -- ")
                                .append(ExitIntentFactory.formatTime(latLngPointList.get(latLngPointList.size() - 1).getLocationTime(), null))
                                .append("\n").append("size: ").append(latLngPointList.size()).append(" ,seqId: ").append(mLocationTotalTimes)
                                .append("\n").append("start lat: ").append(latLngPointList.get(0).getLatitude()).append(" ,lng: ").append(latLngPointList.get(0).getLongitude())
                                .append("\n").append("end lat: ").append(latLngPointList.get(latLngPointList.size() - 1).getLatitude())
                                .append(" ,lng: ").append(latLngPointList.get(latLngPointList.size() - 1).getLongitude())
                                .append("\n");
                    }

                    // The window runs from the trace cursor to now and keeps growing until
                    // updateTraceStartTimeCursor moves it. Each corrected distance therefore
                    // covers the whole window, which is why onFinished stores it as the total
                    // instead of adding it.
                    queryProcessedTrace(mLocationTotalTimes, latLngPointList);
                }
            }
        }
        mPreviousLat = lat;
        mPreviousLon = lon;
    }

    /**
     * 记录定位点
     */
    private void savePointRecord() {
        // The stored timestamp is wall-clock time at saving, not the fix time, and every
        // time-window query (trace, Redis, raw tail) filters on it.
        DBManager.getInstance(mContext).addLatlngPoint(new GDLocationLatLng(
                null,
                mDbUniqueKey,
                mCurrentAmapLocation.getLatitude(),
                mCurrentAmapLocation.getLongitude(),
                mCurrentAmapLocation.getCityCode(),//城市代码
                mCurrentAmapLocation.getProvince() + mCurrentAmapLocation.getCity() + mCurrentAmapLocation.getDistrict() + mCurrentAmapLocation.getPoiName(),
                mDistance,
                mDuration,
                mCurrentAmapLocation.getBearing(),
                mCurrentAmapLocation.getSpeed(),
                System.currentTimeMillis()));
    }

    /**
     * 查询纠偏轨迹
     *
     * @param latLngs
     */
    private void queryProcessedTrace(int sequenceLineID, List<GDLocationLatLng> latLngs) {
        // One list is reused and cleared for each request.
        if (mTraceList == null) {
            mTraceList = new ArrayList<>();
        } else {
            mTraceList.clear();
        }
        for (int i = 0, size = latLngs.size(); i < size; i++) {
            mTraceList.add(new TraceLocation(
                    latLngs.get(i).getLatitude(),
                    latLngs.get(i).getLongitude(),
                    latLngs.get(i).getSpeed(),
                    latLngs.get(i).getBearing(),
                    latLngs.get(i).getLocationTime()
            ));
        }

        //坐标类型: 高德坐标
        mTraceClient.queryProcessedTrace(sequenceLineID, mTraceList, 1, mOrderTraceListener);
    }

    /**
     * 上传redis
     *
     * @param latLng
     */
    public void uploadRedisData(LatLng latLng){
        // Wraps one point as a list. In track mode, a start index of 0 sends it and sets the end
        // to 1; once the start index is 1 or more, the fallback sends the last item, index 0.
        // Origin mode ignores the point.
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(latLng);

        if (!TextUtils.isEmpty(mDistance)) {
            batchUploadRedisData(latLngList);
        }
    }

    private Gson mGson;
    private JedisBean mJedisDataBean;
    private List<String> mJedisDataList;
    /**
     * Gson, the bean and the list are reused across calls; each record serializes the current
     * state of the single mutable bean.
     */
    private void batchUploadRedisData(List<LatLng> latLngList) {
        if (mGson == null) {
            mGson = new Gson();
        }
        if (mJedisDataBean == null) {
            mJedisDataBean = new JedisBean();
        }
        if (mJedisDataList == null) {
            mJedisDataList = new ArrayList<>();
        } else {
            mJedisDataList.clear();
        }

        if (mMode == MODE.MODE_ORIGIN) {
            if (mRedisManager == null) {
                mRedisManager = new RedisManager(mContext, mRedisHost, mRedisPort, mRedisAuth, mRedisSelection, mRedisKey);
                // Whichever upload method first creates the manager registers the only success
                // listener, so that listener decides which cursor advances.
                mRedisManager.setOnSyncSuccessListener(new RedisManager.OnSyncSuccessListener() {
                    @Override
                    public void onSuccess() {
                        mRedisTimeCursor = mRedisQueryEndTime;
                        SPUtils.put(mContext, SP_REDIS_CURSOR_TIME, mRedisTimeCursor);
                    }
                });
            }

            if (mRedisTimeCursor == 0) {
                mRedisTimeCursor = (long) SPUtils.get(mContext, SP_REDIS_CURSOR_TIME, 0L);
            }

            // The end time is captured before the query so that success moves the cursor exactly
            // there, and points saved later go into the next batch.
            mRedisQueryEndTime = System.currentTimeMillis();
            List<GDLocationLatLng> latLngPointList = DBManager
                    .getInstance(mContext)
                    .getLatlngPoint(mDbUniqueKey, mRedisTimeCursor, mRedisQueryEndTime);

            for (int i = 0, size = latLngPointList.size(); i < size; i++) {
                mJedisDataBean.setCityCode(latLngPointList.get(i).getCityCode());
                mJedisDataBean.setLat(latLngPointList.get(i).getLatitude());
                mJedisDataBean.setLon(latLngPointList.get(i).getLongitude());
                mJedisDataBean.setAddress(latLngPointList.get(i).getAddress());
                mJedisDataBean.setTvDistance(mDistance);
                mJedisDataBean.setTvDuration(mDuration);
                // Timestamps are sent in seconds.
                mJedisDataBean.setTimestamp(Long.toString(latLngPointList.get(i).getLocationTime() / 1000));
                mJedisDataList.add(mGson.toJson(mJedisDataBean));
            }
        } else if (mMode == MODE.MODE_TRACK && latLngList != null) {
            if (mRedisManager == null) {
                mRedisManager = new RedisManager(mContext, mRedisHost, mRedisPort, mRedisAuth, mRedisSelection, mRedisKey);
                mRedisManager.setOnSyncSuccessListener(new RedisManager.OnSyncSuccessListener() {
                    @Override
                    public void onSuccess() {
                        mRedisUploadStartIndex = mRedisUploadEndIndex;
                        SPUtils.put(mContext, SP_REDIS_CURSOR_INDEX, mRedisUploadStartIndex);
                    }
                });
            }

            // The persisted index is loaded once, and the end index starts equal to it so that an
            // early success keeps it unchanged.
            if (mRedisUploadStartIndex == -1) {
                mRedisUploadStartIndex = (int) SPUtils.get(mContext, SP_REDIS_CURSOR_INDEX, 0);
                mRedisUploadEndIndex = mRedisUploadStartIndex;
            }

            int startIndex;
            int endIndex;
            endIndex = latLngList.size();
            // Example: start 3 with a 10-point line sends indexes 3 to 9 and sets the end to 10;
            // if the next line has 8 points, which is not beyond 10, only index 7 is sent.
            if (endIndex > mRedisUploadStartIndex) {
                startIndex = mRedisUploadStartIndex;
                mRedisUploadEndIndex = endIndex;
            } else {
                startIndex = endIndex - 1;
            }

            // Corrected points carry no time, so they get consecutive seconds from now, plus the
            // city code and address of the current fix.
            for (int i = startIndex, currentTime = (int) (System.currentTimeMillis() / 1000); i < endIndex; i++, currentTime++) {
                mJedisDataBean.setCityCode(mCurrentAmapLocation.getCityCode());
                mJedisDataBean.setLat(latLngList.get(i).latitude);
                mJedisDataBean.setLon(latLngList.get(i).longitude);
                mJedisDataBean.setAddress(mCurrentAmapLocation.getAddress());
                mJedisDataBean.setTvDistance(mDistance);
                mJedisDataBean.setTvDuration(mDuration);
                mJedisDataBean.setTimestamp(Long.toString(currentTime));
                mJedisDataList.add(mGson.toJson(mJedisDataBean));
            }
        }

        // Sends whatever the branch built; in track mode with a null list the cleared list goes
        // out empty.
        mRedisManager.upload(mJedisDataList);
    }

    /**
     * 上传原始定位点到redis
     *
     * @param latLngList
     */
    private void batchUploadRedisDataWithOriginPoint(List<GDLocationLatLng> latLngList) {
        if (mGson == null) {
            mGson = new Gson();
        }
        if (mJedisDataBean == null) {
            mJedisDataBean = new JedisBean();
        }
        if (mJedisDataList == null) {
            mJedisDataList = new ArrayList<>();
        } else {
            mJedisDataList.clear();
        }

        if (mRedisManager == null) {
            mRedisManager = new RedisManager(mContext, mRedisHost, mRedisPort, mRedisAuth, mRedisSelection, mRedisKey);
            mRedisManager.setOnSyncSuccessListener(new RedisManager.OnSyncSuccessListener() {
                @Override
                public void onSuccess() {
                    mRedisTimeCursor = System.currentTimeMillis();
                    SPUtils.put(mContext, SP_REDIS_CURSOR_TIME, mRedisTimeCursor);
                }
            });
        }

        for (int i = 0, size = latLngList.size(); i < size; i++) {
            mJedisDataBean.setCityCode(latLngList.get(i).getCityCode());
            mJedisDataBean.setLat(latLngList.get(i).getLatitude());
            mJedisDataBean.setLon(latLngList.get(i).getLongitude());
            mJedisDataBean.setAddress(latLngList.get(i).getAddress());
            mJedisDataBean.setTvDistance(mDistance);
            mJedisDataBean.setTvDuration(mDuration);
            mJedisDataBean.setTimestamp(Long.toString(latLngList.get(i).getLocationTime() / 1000));
            mJedisDataList.add(mGson.toJson(mJedisDataBean));
        }

        mRedisManager.upload(mJedisDataList);
    }

    /**
     * 保存里程数
     *
     * @param ditance
     */
    private float saveDistance(float ditance) {
        // Reads the stored total, adds this step with BigDecimalUtil and writes the sum back; the
        // database's return value becomes the reported mileage.
        float totalDitance = DBManager.getInstance(mContext).getTotalDistance(mDbUniqueKey);
        totalDitance = BigDecimalUtil.add(totalDitance, ditance);
        return saveMileage(totalDitance);
    }

    private float saveMileage(float ditance) {
        // Overwrites, not adds to, the stored total for the current key.
        return DBManager.getInstance(mContext).updateTotalDistance(ditance, mDbUniqueKey);
    }

    /**
     * 获取总行程里程(数据库查询)
     */
    public float getMileage(String key) {
        // Also caches the value, so in origin mode calcuteTotalMileage returns it.
        mRecordDistance = DBManager.getInstance(mContext).getTotalDistance(key);
        return mRecordDistance;
    }

    /**
     * 计算总里程
     */
    public float calcuteTotalMileage() {
        // Origin mode just returns the last known total; only track mode recomputes.
        if (mMode == MODE.MODE_TRACK) {
            if (mLastTraceSuccessTime == 0) {
                mLastTraceSuccessTime = (long) SPUtils.get(mContext, SP_TRACE_LAST_SUCCESS_TIME, 0L);
            }
            List<GDLocationLatLng> latLngPointList = DBManager
                    .getInstance(mContext)
                    .getLatlngPoint(mDbUniqueKey, mLastTraceSuccessTime, System.currentTimeMillis());
            // Example: a cached corrected distance of 5000 and three raw points with 40 m and 60 m
            // segments give 5100, which is saved. With one or two points no recompute happens, but
            // the upload below still runs.
            if (latLngPointList.size() > 2) {
                float totalDitance = 0;
                LatLng latLng1;
                LatLng latLng2;
                int size = latLngPointList.size();
                for (int i = 1; i < size; i++) {
                    latLng1 = new LatLng(latLngPointList.get(i - 1).getLatitude(), latLngPointList.get(i - 1).getLongitude());
                    latLng2 = new LatLng(latLngPointList.get(i).getLatitude(), latLngPointList.get(i).getLongitude());
                    totalDitance = BigDecimalUtil.add(totalDitance, AMapUtils.calculateLineDistance(latLng1, latLng2));
                }

                // Cached, because after the save below the stored total includes the raw tail, and
                // re-reading it would count the tail twice.
                if (mTracedDistance < 0) {
                    mTracedDistance = DBManager.getInstance(mContext).getTotalDistance(mDbUniqueKey);
                }
                mRecordDistance = BigDecimalUtil.add(mTracedDistance, totalDitance);
                saveMileage(mRecordDistance);

                if (BuildConfig.DEBUG) {
                    stringBuilder.delete(0, stringBuilder.length());
                    stringBuilder
                            .append("\n").append("最后纠偏成功时间：").append(mLastTraceSuccessTime)
                            .append("\n").append("未纠偏点数量：").append(size)
                            .append("\n").append("未纠偏里程: ").append(totalDitance)
                            .append("\n").append("总里程：").append(mRecordDistance)
                    ;
                }
            }

            // Uploads the raw points since the last correction, even when too few points were
            // present to recompute.
            if (latLngPointList.size() > 0 && isNetworkEnable) {
                batchUploadRedisDataWithOriginPoint(latLngPointList);
            }
        }

        return mRecordDistance;
    }

    /**
     * 打开wifi
     */
    public void openWifi() {
        // The application context is used to look up the Wi-Fi service.
        WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
            }
        } else {
            // Without a Wi-Fi service the force flag is cleared, so later type-6 fixes are
            // processed normally.
            isForceOpenWifi = false;
        }
    }

    /**
     * 处理网络变化
     */
    public static boolean dealNetwork() {
        // Static and dependent on the static context. A connected Wi-Fi or mobile network sets the
        // flag true; a connected network of another type leaves it unchanged; no network or no
        // connection sets it false.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        isNetworkEnable = true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isNetworkEnable = true;
                    }
                } else {
                    isNetworkEnable = false;
                }
            } else {
                isNetworkEnable = false;
            }
        } else {
            isNetworkEnable = false;
        }
        return isNetworkEnable;
    }

    /**
     * 更新轨迹纠偏时间游标、最后成功纠偏时间及上传索引
     */
    public void updateTraceStartTimeCursor() {
        // Starts a fresh trace window and raw tail at now and resets the upload index to 0, all
        // persisted, so later corrections and calcuteTotalMileage count only points saved from
        // here on.
        mTraceStartTimeCursor = System.currentTimeMillis();
        SPUtils.put(mContext, SP_TRACE_CURSOR_TIME, mTraceStartTimeCursor);

        mLastTraceSuccessTime = mTraceStartTimeCursor;
        SPUtils.put(mContext, SP_TRACE_LAST_SUCCESS_TIME, mLastTraceSuccessTime);

        mRedisUploadStartIndex = 0;
        SPUtils.put(mContext, SP_REDIS_CURSOR_INDEX, mRedisUploadStartIndex);
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Clears the persisted trace cursors and upload index, but not the Redis time cursor;
        // fields already loaded in memory keep their values.
        SPUtils.remove(mContext, SP_REDIS_CURSOR_INDEX);
        SPUtils.remove(mContext, SP_TRACE_CURSOR_TIME);
        SPUtils.remove(mContext, SP_TRACE_LAST_SUCCESS_TIME);
        DBManager.getInstance(mContext).deleteLatlngPoint();
    }

    public void onDestroy() {
        // The location receiver is not removed here, so stopService must also be called.
        unregisterNetworkChangeReceiver();

        if (mTraceList != null) {
            mTraceList.clear();
            mTraceList = null;
        }

        if (mJedisDataList != null) {
            mJedisDataList.clear();
            mJedisDataList = null;
        }

        if (mRedisManager != null) {
            mRedisManager.destroy();
            mRedisManager = null;
        }

        mCurrentAmapLocation = null;
        mJedisDataBean = null;
        mTraceClient = null;
    }

    protected class NetworkStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only registered in track mode, so origin mode never refreshes the network flag.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                dealNetwork();
            }
        }
    }

    /**
     * 轨迹纠偏回调
     */
    private class OrderTraceListener implements TraceListener {
        /**
         * 纠偏失败回调
         * lineID - 轨迹ID
         * errorInfo - 错误信息
         */
        @Override
        public void onRequestFailed(int lineID, String errorInfo) {
            // A failure is only logged; no cursor moves, so the next odd point requests the same
            // window again, now larger.
            LogUtil.log("trace", "lineID = " + lineID + " ,errorInfo = " + errorInfo);
        }

        /**
         * 纠偏过程回调
         * lineID - 轨迹ID
         * segments - 当前分段纠偏后的结果
         * index - 当前是第几段
         */
        @Override
        public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

        }

        /**
         * 纠偏完成回调
         * lineID - 轨迹ID
         * linepoints - 完整的纠偏结果
         * distance - 行驶距离,单位是米
         * waitingtime - 停止时间，单位是秒
         */
        @Override
        public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingtime) {
            // Distance is in metres and waiting time in seconds, as the trace callback reports
            // them.
            LogUtil.log("trace", "lineID = " + lineID + " ,distance = " + distance + " ,waitingtime = " + waitingtime);

            // Example: requests 5 and 7 are both in flight; if 7 finishes first it becomes
            // current, and 5 arriving later is ignored because 5 < 7.
            if (mCurrentTraceSuccessLineId != -1 && mCurrentTraceSuccessLineId < lineID) {
                mCurrentTraceSuccessLineId = lineID;

                if (enableSaveMileage) {
                    // The window distance becomes the stored total and the cached corrected
                    // distance, and the success time starts a new raw tail for
                    // calcuteTotalMileage.
                    mRecordDistance = saveMileage(distance);
                    mTracedDistance = mRecordDistance;
                    mLastTraceSuccessTime = System.currentTimeMillis();
                    SPUtils.put(mContext, SP_TRACE_LAST_SUCCESS_TIME, mLastTraceSuccessTime);

                    if (mListener != null) {
                        mListener.onMileageChanged(mRecordDistance);
                    }
                }

                // An empty corrected line is neither uploaded nor passed to the listener.
                if (linepoints.size() > 0) {
                    if (enableUploadRedis && isNetworkEnable && !TextUtils.isEmpty(mDistance)) {
                        // The growing corrected line is uploaded through the index cursor, so only
                        // its unsent tail goes out.
                        batchUploadRedisData(linepoints);
                    }

                    if(mListener !=null){
                        mListener.onTraceFinished(linepoints);
                    }
                }
            }
        }
    }

    /**
     * 接收位置广播信息
     */
    private class LocationDataRecriver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(action)) {
                // May be null; the listener below is still notified with it.
                AMapLocation aamapLocation = intent.getParcelableExtra("result");

                if (mPathSmoothTool == null) {
                    // The smoother is created here, before any call to dealLocationData.
                    mPathSmoothTool = new cn.seldenor.ezcx.thirdlibrary.amap.PathSmoothTool();
                }
                if (aamapLocation != null) {
                    //定位类型为6时按强制打开wifi处理
                    if (aamapLocation.getLocationType() == 6) {
                        // When forcing Wi-Fi, the fix becomes the current location, which Redis
                        // records use, but it is neither smoothed nor saved, and the previous
                        // point is unchanged.
                        if (isForceOpenWifi) {
                            openWifi();
                            mCurrentAmapLocation = aamapLocation;
                        } else {
                            if (enableDealWithLocationPoint) {
                                dealLocationData(aamapLocation);
                            }
                        }
                    } else {
                        if (enableDealWithLocationPoint) {
                            dealLocationData(aamapLocation);
                        }
                    }
                }

                if (mListener != null) {
                    // Called for every broadcast with this action, including null, dropped and
                    // duplicate fixes.
                    mListener.onLocationChanged(aamapLocation);
                }
            }
        }
    }
}
