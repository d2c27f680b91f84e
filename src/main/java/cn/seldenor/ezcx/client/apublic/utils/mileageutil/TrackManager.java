/*
 * Starts the background location service, listens for its location broadcasts and turns them into
 * mileage and route updates from the AMap track service. Each broadcast is forwarded to the
 * listener, and every other one also triggers a distance query covering the span from passenger
 * pickup until now. getTrack fetches the stored route between pickup and arrival at the
 * destination. Both queries need a terminal id, which getTerminalId resolves first and then calls
 * back into getMileage or getTrack; the trip times are cached in fields and persisted through
 * DBManager under the key given to setUniqueKey.
 */
package cn.seldenor.ezcx.client.apublic.utils.mileageutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.greendao.DBManager;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationStatusManager;
import cn.seldenor.ezcx.client.apublic.keepliving.SimpleOnTrackListener;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.List;

public class TrackManager {
    private Context mContext;

    /**
     * The given context is kept for starting the service and registering the receiver; the track
     * client is built on the application context.
     */
    public TrackManager(Context context) {
        this.mContext = context;
        aMapTrackClient = new AMapTrackClient(mContext.getApplicationContext());
    }

    public void setMileageInfoListener(OnMileageInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * The receiver is registered before the service starts so broadcasts sent right after startup
     * are not missed.
     */
    public void startService() {
        registerLocationChangeReceiver();
        mContext.startService(new Intent(mContext, LocationService.class));
        LocationStatusManager.getInstance().resetToInit(mContext);
    }

    public void stopService() {
        unregisterLocationChangeReciver();
        // setPackage limits the exit broadcast to receivers inside this app.
        Intent intent = ExitIntentFactory.create();
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
        LocationStatusManager.getInstance().resetToInit(mContext);
    }

    private void registerLocationChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        mLocationDataReceiver = new LocationDataRecriver();
        // On Android 13 and above the receiver is registered as not exported, so only broadcasts
        // from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mLocationDataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mLocationDataReceiver, intentFilter);
        }
    }

    private void unregisterLocationChangeReciver() {
        // Only unregisters when a receiver was created by startService.
        if (mLocationDataReceiver != null) {
            mContext.unregisterReceiver(mLocationDataReceiver);
        }
    }


    /**************
     * 轨迹服务
     ********************************************************************************************/


    private long mTerminalId;
    /**
     * Service id passed with every terminal, distance and history request.
     */
    private final long SERVICE_ID = 5016L;
    private AMapTrackClient aMapTrackClient;
    /**
     * Cached pickup time in milliseconds; 0 means not yet known, which makes the queries reload it
     * from DBManager.
     */
    private long mPassengerUpTime;
    private long mArriveDestinationTime;
    private String mDbUniqueKey;
    private OnMileageInfoListener mListener;
    private LocationDataRecriver mLocationDataReceiver;
    /**
     * Number of location broadcasts received so far, used to query mileage on every other one.
     */
    private int mLocationTotalTimes;

    /**
     * Every DBManager call below uses this key, so it has to be set before the times are saved or
     * read.
     */
    public void setUniqueKey(String key) {
        mDbUniqueKey = key;
    }

    /**
     * The origin arrival time is only persisted, not cached in a field.
     */
    public void setArriveOrigin(long time) {
        DBManager.getInstance(mContext).saveArriveOriginTime(mDbUniqueKey, time);
    }

    public void setPassengerUp(long time) {
        mPassengerUpTime = time;
        DBManager.getInstance(mContext).savePassengerUpTime(mDbUniqueKey, time);
    }

    public void setArriveDestination(long time) {
        mArriveDestinationTime = time;
        DBManager.getInstance(mContext).saveArriveDestinationTime(mDbUniqueKey, time);
    }

    /**
     * Reads from DBManager on each call, not from the cached field.
     */
    public long getPassengerUpTime() {
        return DBManager.getInstance(mContext).getPassengerUpTime(mDbUniqueKey);
    }

    public long getArriveDestinationTime() {
        return DBManager.getInstance(mContext).getArriveDestinationTime(mDbUniqueKey);
    }

    /**
     * Resolves the terminal id, then continues with type 1 to getMileage or any other type to
     * getTrack. It returns silently when no terminal name is available or no pickup time is known
     * yet; a failed query response is ignored, and a missing terminal shows a toast.
     */
    public void getTerminalId(final int type) {
        String mTerminalName = getIMSI();
        if (TextUtils.isEmpty(mTerminalName)) {
            //没有 imsi 时改用 imei
            mTerminalName = getIMEI();
        }
        if (TextUtils.isEmpty(mTerminalName)) {
            return;
        }

        // Fills the cached pickup time from storage, for example after the process restarted
        // mid-trip.
        if (mPassengerUpTime == 0) {
            mPassengerUpTime = getPassengerUpTime();
        }

        if (mPassengerUpTime == 0) {
            return;
        }

        aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, mTerminalName),
                new SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                        if (queryTerminalResponse.isSuccess()) {
                            if (queryTerminalResponse.isTerminalExist()) {
                                // The id is stored before the follow-up call, so getMileage or
                                // getTrack takes its query branch instead of calling back here.
                                mTerminalId = queryTerminalResponse.getTid();
                                if (type == 1) {
                                    getMileage();
                                } else {
                                    getTrack();
                                }
                            } else {
                                Toast.makeText(mContext.getApplicationContext(), "Terminal不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public String getIMSI() {
        return "0";
    }

    public final String getIMEI() {
        return "0";
    }



    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * With no terminal id yet, this calls getTerminalId(1), whose callback stores the id and calls
     * this method again, so the distance query is sent from that callback. With an id, it needs a
     * pickup time and asks for the distance from pickup up to the current time.
     */
    public void getMileage() {

        if (mTerminalId == 0) {
            getTerminalId(1);
        } else {
            if (mPassengerUpTime == 0) {
                mPassengerUpTime = getPassengerUpTime();
            }
            if (mPassengerUpTime == 0) {
                return;
            }
            // The range runs from pickup to the moment of the request, so each call returns the
            // total distance so far rather than an increment.
            DistanceRequest distanceRequest
                    = new DistanceRequest(SERVICE_ID, mTerminalId,
                    mPassengerUpTime,
                    System.currentTimeMillis(),
                    -1, 1, 1, 500);
            // The buffer is shared with getTrack and the callbacks, so each request clears it and
            // it only holds text for the latest step.
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append("\n***********开始请求***************")
                    .append("\nTerminalId = ").append(mTerminalId)
                    .append("\n时间：")
                    .append(ExitIntentFactory.formatTime(mPassengerUpTime, null))
                    .append(" -- ")
                    .append(ExitIntentFactory.formatTime(System.currentTimeMillis(), null));
            aMapTrackClient.queryDistance(distanceRequest, new SimpleOnTrackListener() {
                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {
                    if (distanceResponse.isSuccess()) {
                        double meters = distanceResponse.getDistance();
                        if (mListener != null) {
                            // The distance in meters is narrowed to float before it reaches the
                            // listener.
                            mListener.onMileageChanged((float) meters);
                        }
                        stringBuilder.delete(0, stringBuilder.length());
                        stringBuilder.append("\n--------------回调--------------")
                                .append("\nmeters = ").append(meters);
                    } else {
                        // A failed query only shows a toast; the listener keeps the last mileage
                        // it received.
                        Toast.makeText(mContext.getApplicationContext(), "查询里程失败，" + distanceResponse.getErrorMsg(),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

    }


    /**
     * Needs both pickup and destination-arrival times; if either cached value is 0, both are
     * reloaded from storage, and the call returns when either is still 0. Without a terminal id it
     * resolves one first and comes back through getTerminalId(2).
     */
    public void getTrack() {
        if (mTerminalId != 0) {
            if (mPassengerUpTime == 0 || mArriveDestinationTime == 0) {
                mPassengerUpTime = getPassengerUpTime();
                mArriveDestinationTime = getArriveDestinationTime();
            }

            if (mPassengerUpTime == 0 || mArriveDestinationTime == 0) {
                return;
            }

            // Requests the route recorded between passenger pickup and arrival at the destination.
            HistoryTrackRequest historyTrackRequest =
                    new HistoryTrackRequest(SERVICE_ID, mTerminalId, mPassengerUpTime,
                            mArriveDestinationTime, 1, 1, 500, 0, 1, 1000, "");

            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append("\n***********开始请求轨迹***************")
                    .append("\nTerminalId = ").append(mTerminalId)
                    .append("\n时间：")
                    .append(ExitIntentFactory.formatTime(mPassengerUpTime, null))
                    .append(" -- ")
                    .append(ExitIntentFactory.formatTime(mArriveDestinationTime, null));

            aMapTrackClient.queryHistoryTrack(historyTrackRequest, new SimpleOnTrackListener() {
                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                    stringBuilder.delete(0, stringBuilder.length());
                    stringBuilder.append("\n--------------回调--------------");
                    if (historyTrackResponse.isSuccess()) {
                        stringBuilder.append("\n查询成功");
                        HistoryTrack historyTrack = historyTrackResponse.getHistoryTrack();
                        List<LatLng> latLngs = new ArrayList<>();
                        // Points are copied into LatLng objects in the order the service returned
                        // them.
                        ArrayList<Point> points = historyTrack.getPoints();
                        int s = points.size();
                        for (int i = 0; i < s; i++) {
                            latLngs.add(new LatLng(points.get(i).getLat(), points.get(i).getLng()));
                        }
                        if (mListener != null) {
                            // The mileage update is sent before the route, both taken from the
                            // same history response.
                            mListener.onMileageChanged((float) historyTrack.getDistance());
                            mListener.onTraceFinished(latLngs);
                        }
                        stringBuilder.append("\nmeters = ").append(historyTrack.getDistance())
                                .append("\nsize = " + points.size())
                                .append("\ncount = " + historyTrack.getCount());
                    } else {
                        // On failure only a toast is shown; the listener gets neither mileage nor
                        // route.
                        ToastSingleUtil.showShort(mContext.getApplicationContext(), "查询失败");
                    }
                }
            });


        } else {
            getTerminalId(2);
        }
    }


    /***********里程运算广播监听********************************************************************/

    private class LocationDataRecriver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same action string is used when registering the filter, so only the service's
            // location broadcasts are handled.
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(intent.getAction())) {
                mLocationTotalTimes++;
                // The counter is incremented first, so the 1st, 3rd, 5th broadcast and so on query
                // mileage, while the 2nd, 4th and so on only forward the location.
                if (mLocationTotalTimes % 2 == 1) {
                    getMileage();
                }
                // getParcelableExtra returns null when the extra is absent, and that null is
                // passed on to the listener unchanged.
                AMapLocation location = intent.getParcelableExtra("result");
                if (mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        }
    }
}
