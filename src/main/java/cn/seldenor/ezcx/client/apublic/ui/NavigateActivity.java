/*
 * Runs turn-by-turn driving on the AMap SDK. onCreate centres the map on the start, registers
 * NaviListener on the app-wide AMapNavi and asks for a route. The SDK's callbacks then draw the
 * route through onRouteCalculated, start GPS guidance, keep the camera on the car and fill the
 * distance and time labels through showProgress. The MapView is forwarded the activity's lifecycle
 * calls, and onDestroy detaches the listener before the map is torn down.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Collections;

/**
 * 导航. Drives from (lat, lng) to (toLat, toLng): the route on the map and the distance and time
 * left. type 1 leads to the passenger's pick-up point, 2 to the destination. Leaving the screen
 * (end button, back, arrival) returns RESULT_OK, so the caller plans its own route again.
 */
public class NavigateActivity extends BaseActivity implements View.OnClickListener {
    HeadLayout headLayout;
    MapView mapView;
    TextView distanceView;
    TextView durationView;
    TextView endView;

    private AMap aMap;
    private AMapNavi aMapNavi;
    private RouteOverLay routeOverLay;
    /**
     * A single listener instance is kept so that the very same object can be removed in onDestroy;
     * the navigator is app-wide and would otherwise keep calling into this screen.
     */
    private final AMapNaviListener naviListener = new NaviListener();

    public static void start(Activity activity, double lat, double lng, double toLat, double toLng, int type, int requestCode) {
        Intent intent = new Intent(activity, NavigateActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("toLat", toLat);
        intent.putExtra("toLng", toLng);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eb_navigate;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        mapView = (MapView) findViewById(R.id.map);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        durationView = (TextView) findViewById(R.id.tv_duration);
        endView = (TextView) findViewById(R.id.tv_end);

        // Any type other than 2, including a missing extra (default 1), shows the pick-up title.
        headLayout.setTitle(getString(getIntent().getIntExtra("type", 1) == 2
                ? R.string.navigate_to_destination : R.string.navigate_to_pickup));
        endView.setOnClickListener(this);
        // Setting RESULT_OK once up front means every later finish() reports it, without each exit
        // having to set it.
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so initData must already have run inside the
        // base class's onCreate; the MapView itself needs this onCreate call before getMap or any
        // other forwarded lifecycle call.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Zoom level 15 around the start point; coordinates missing from the Intent fall back to
        // 0, 0.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0)), 15));
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        // The shared navigator may already be ready, so the route is calculated now and again on onInitNaviSuccess.
        aMapNavi.addAMapNaviListener(naviListener);
        calculateRoute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The navigator is shared with the caller's screen, so it is stopped, not destroyed.
        aMapNavi.stopNavi();
        // Removing the listener before mapView.onDestroy keeps later navigator callbacks from
        // reaching this activity's destroyed map and views.
        aMapNavi.removeAMapNaviListener(naviListener);
        if (routeOverLay != null) {
            // routeOverLay is still null when no route was ever drawn, for example when the screen
            // closes before the SDK answers.
            routeOverLay.removeFromMap();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private void calculateRoute() {
        NaviLatLng from = new NaviLatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        NaviLatLng to = new NaviLatLng(getIntent().getDoubleExtra("toLat", 0), getIntent().getDoubleExtra("toLng", 0));
        // One start, one end, no waypoints (null) and strategy 0 passed as is; the result arrives
        // asynchronously through NaviListener, not as a return value.
        aMapNavi.calculateDriveRoute(Collections.singletonList(from), Collections.singletonList(to), null, 0);
    }

    private void onRouteCalculated() {
        // Without a path there is nothing to draw or follow, so neither the overlay nor guidance
        // is started.
        if (aMapNavi.getNaviPath() == null) {
            return;
        }
        // calculateRoute can run from both onCreate and onInitNaviSuccess, so the overlay is
        // created once and afterwards only handed the new path, keeping a single overlay object
        // for the map.
        if (routeOverLay == null) {
            routeOverLay = new RouteOverLay(aMap, aMapNavi.getNaviPath(), this);
        } else {
            routeOverLay.setAMapNaviPath(aMapNavi.getNaviPath());
        }
        routeOverLay.addToMap();
        // 1 = GPS navigation (2 would be the emulator)
        aMapNavi.startNavi(1);
    }

    private void showProgress(int distanceMeters, int timeSeconds) {
        // Metres become kilometres with one decimal, e.g. 2340 m gives "2.3"; String.format
        // follows the default locale, so some languages show a comma.
        distanceView.setText(getString(R.string.navigate_distance_left, String.format("%.1f", distanceMeters / 1000.0)));
        // Seconds are rounded up to whole minutes: 61 s gives (61 + 59) / 60 = 2, 60 s gives 1 and
        // 0 s gives 0, so any leftover of 1 to 59 seconds counts as a full minute.
        durationView.setText(getString(R.string.navigate_time_left, (timeSeconds + 59) / 60));
    }

    /**
     * Only a few callbacks act: init failure and int route failure show a toast, init success
     * recalculates, the AMapCalcRouteResult success draws, a location change moves the camera,
     * NaviInfo updates the labels and arrival closes. The empty ones are there because the
     * interface declares them.
     */
    private class NaviListener implements AMapNaviListener {
        @Override
        public void onInitNaviFailure() {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.navigate_failed));
        }

        @Override
        public void onInitNaviSuccess() {
            calculateRoute();
        }

        @Override
        public void onStartNavi(int type) {
        }

        @Override
        public void onTrafficStatusUpdate() {
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            // The camera pans to each new position but keeps the driver's current zoom, since
            // changeLatLng moves only the centre.
            if (location != null && location.getCoord() != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                        new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude())));
            }
        }

        @Override
        public void onGetNavigationText(int type, String text) {
        }

        @Override
        public void onGetNavigationText(String text) {
        }

        @Override
        public void onEndEmulatorNavi() {
        }

        @Override
        public void onArriveDestination() {
            // Closing on arrival returns the RESULT_OK set in initData, just like the end button.
            finish();
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            // Only this int overload tells the driver about a failure; the AMapCalcRouteResult
            // failure overload below is empty.
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.navigate_failed));
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // Drawing and guidance start only from this overload; the int[] success above does
            // nothing.
            onRouteCalculated();
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        }

        @Override
        public void onReCalculateRouteForYaw() {
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
        }

        @Override
        public void onArrivedWayPoint(int index) {
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo info) {
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            if (info != null) {
                // Remaining distance in metres and time in seconds for the whole path, passed
                // straight to showProgress.
                showProgress(info.getPathRetainDistance(), info.getPathRetainTime());
            }
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
        }

        @Override
        public void showCross(AMapNaviCross cross) {
        }

        @Override
        public void hideCross() {
        }

        @Override
        public void showModeCross(AMapModelCross cross) {
        }

        @Override
        public void hideModeCross() {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackground, byte[] laneRecommended) {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo laneInfo) {
        }

        @Override
        public void hideLaneInfo() {
        }

        @Override
        public void notifyParallelRoad(int type) {
        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat stat) {
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
        }

        @Override
        public void onPlayRing(int type) {
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
        }
    }
}
