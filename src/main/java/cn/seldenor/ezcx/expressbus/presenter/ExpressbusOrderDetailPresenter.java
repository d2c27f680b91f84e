package cn.seldenor.ezcx.expressbus.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.LocationHelper;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;

import com.amap.api.maps.CameraUpdateFactory;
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
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Presenter for the order detail screen. It drives AMap navigation, the route overlay and camera
 * bearing, and the three trip-step requests.
 */
public class ExpressbusOrderDetailPresenter extends BasePresenter<ExpressbusOrderDetailActivity> {
    private AMapNavi mAMapNavi;
    private OrderDetailAMapNaviListener mNaviListener;
    protected MessageHelper mTtsManager;
    private RouteOverLay mRouteOverLay;
    private List<AMapNaviStep> mNaviSteps;
    /**
     * The step and link indices last used for the bearing. They start at 0, matching the
     * changeBearing(0, 0) after a route is drawn.
     */
    private int mCurLinkIndex;
    private int mCurStepIndex;
    private NaviLatLng mStartNaviLatlng;
    private NaviLatLng mEndNaviLatlng;
    // 位置集合
    private List<NaviLatLng> mStartNaviList = new ArrayList<>();
    private List<NaviLatLng> mEndNaviList = new ArrayList<>();
    // 是否首次规划路径成功
    private boolean isFirstRouteSearchSuccess;
    private LocationHelper locationHelper;


    public boolean isFirstRouteSearchSuccess() {
        return isFirstRouteSearchSuccess;
    }

    /**
     * calculateRoute only calculates once mAMapNavi is set, and route and location callbacks reach
     * this presenter only through the listener registered here.
     */
    public void initMapNavi() {
        mAMapNavi = AMapNavi.getInstance(mView.getApplicationContext());
        mNaviListener = new OrderDetailAMapNaviListener();
        mAMapNavi.addAMapNaviListener(mNaviListener);

    }

    /**
     * This does not register the listener, so none of the callbacks below fire unless initMapNavi
     * also runs. getInstance hands back the same navigator either way.
     */
    public void initAimlessModeMapNavi() {
        mAMapNavi = AMapNavi.getInstance(mView.getApplicationContext());
        mAMapNavi.startAimlessMode(3);
    }

    public void initTts() {
        mTtsManager = MessageHelper.getInstance(mView.getApplicationContext());
    }

    public class OrderDetailAMapNaviListener implements AMapNaviListener {
        @Override
        public void onInitNaviFailure() {
            LogUtil.log();
        }

        @Override
        public void onInitNaviSuccess() {
            LogUtil.log();

        }

        public void onStartNavi(int type) {
        }

        public void onTrafficStatusUpdate() {

        }

        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            // Only locations matched to the planned path go to onNaviGPSLocationChange. The
            // location marker is moved for every fix.
            if (aMapNaviLocation.isMatchNaviPath()) {
                mView.onNaviGPSLocationChange(new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude()), 2);

            }
            mView.updateMarker(new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude()));
        }

        public void onGetNavigationText(int i, String s) {
        }

        public void onGetNavigationText(String s) {
        }

        public void onEndEmulatorNavi() {
        }

        public void onArriveDestination() {
        }

        public void onCalculateRouteSuccess(int[] ints) {
            mAMapNavi.startNavi(1);
            //绘制路径
            final AMapNaviPath naviPath = mAMapNavi.getNaviPath();
            // startNavi has already been called above. This only skips drawing when there is no
            // path or no view.
            if (naviPath == null || mView == null) {
                return;
            }
            mView.onNaviGPSLocationChange(new LatLng(naviPath.getStartPoint().getLatitude(), naviPath.getStartPoint().getLongitude()), 1);

            // 创建路径规划显示
            if (mRouteOverLay == null) {
                // The overlay is built once with the start and end icons. Later routes remove the
                // old path before setting the new one, so two paths are never drawn together.
                mRouteOverLay = new RouteOverLay(mView.getMap(), naviPath, mView);
                mRouteOverLay.setStartPointBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.starting_point));
                mRouteOverLay.setEndPointBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.end_point));
            } else {
                mRouteOverLay.removeFromMap();
                mRouteOverLay.setAMapNaviPath(naviPath);
            }
            mRouteOverLay.addToMap();
            // The camera move runs 1000 ms later on this thread's looper. It re-checks the view
            // and map because the screen may be gone by then. Zoom is the maximum minus 3, e.g. 20
            // becomes 17.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView == null || mView.getMap() == null) {
                        return;
                    }
                    mView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(naviPath.getStartPoint().getLatitude(), naviPath.getStartPoint().getLongitude()),
                            mView.getMap().getMaxZoomLevel() - 3));
                }
            }, 1000);
            // The steps must be stored before changeBearing, which reads mNaviSteps.
            mNaviSteps = naviPath.getSteps();
            //路线小车
            changeBearing(0, 0);
            // Set last, so it stays false when the path or the view was missing.
            isFirstRouteSearchSuccess = true;
        }

        public void onCalculateRouteFailure(int i) {
            LogUtil.log("导航算路失败");
            mView.onCalculateRouteFailure();
        }

        public void onReCalculateRouteForYaw() {
        }

        public void onReCalculateRouteForTrafficJam() {
        }

        public void onArrivedWayPoint(int i) {
        }

        public void onGpsOpenStatus(boolean b) {
        }

        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
        }

        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        }

        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

        }

        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            if (mView != null) {
                mView.updateDistanceTime(naviInfo.getPathRetainDistance(), naviInfo.getPathRetainTime());

                // 计算小车角度
                if (mCurStepIndex != naviInfo.getCurStep()) {
                    mCurStepIndex = naviInfo.getCurStep();
                    mCurLinkIndex = naviInfo.getCurLink();
                    changeBearing(mCurStepIndex, mCurLinkIndex);
                } else {
                    if (mCurLinkIndex != naviInfo.getCurLink()) {
                        mCurLinkIndex = naviInfo.getCurLink();
                        changeBearing(mCurStepIndex, mCurLinkIndex);
                    }
                }
            }
        }

        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

        }

        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        }

        public void showCross(AMapNaviCross aMapNaviCross) {
        }

        public void hideCross() {
        }

        public void showModeCross(AMapModelCross aMapModelCross) {
        }

        public void hideModeCross() {
        }

        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        }

        public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

        }

        public void hideLaneInfo() {
        }

        public void notifyParallelRoad(int i) {
        }

        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        }

        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        }

        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        }

        public void onPlayRing(int i) {
        }

        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        }

        public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        }

        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        }
    }

    /**
     * 开始导航
     * @param mLocationLat   开始导航纬度
     * @param mLocationLng   开始导航经度
     * @param targetLatitude 目标纬度
     * @param targetLongitude 目标经度
     */
    public void calculateRoute(double mLocationLat, double mLocationLng, double targetLatitude, double targetLongitude) {
        if (mAMapNavi != null) {
            // Any running navigation is stopped before a new route is requested.
            mAMapNavi.stopNavi();
        }
        mStartNaviLatlng = new NaviLatLng(mLocationLat, mLocationLng);
        mEndNaviLatlng = new NaviLatLng(targetLatitude, targetLongitude);
        // The lists are cleared so each request carries exactly one start and one end point.
        mStartNaviList.clear();
        mEndNaviList.clear();
        mStartNaviList.add(mStartNaviLatlng);
        mEndNaviList.add(mEndNaviLatlng);
        if (mAMapNavi != null) {
            boolean isSuccess = mAMapNavi.calculateDriveRoute(mStartNaviList, mEndNaviList, null, 2);
            // A false return means the request was not started. Success or failure otherwise
            // arrives through the listener callbacks.
            if (!isSuccess) {
                ToastSingleUtil.showShort(mView.getApplicationContext(), R.string.route_calculation_failed);
            }
        }

    }

    /**
     * 语音播报即将到达终点
     */
    public void playVoice(String word) {
        // initTts must have run first, or mTtsManager is null.
        mTtsManager.speak(word);
    }

    /**
     * 终止导航
     */
    public void destoryNavi() {
        if (mAMapNavi != null) {
            // The listener is removed before stopping, so no callbacks arrive during teardown. The
            // fields are nulled, so a second call does nothing.
            mAMapNavi.removeAMapNaviListener(mNaviListener);
            mAMapNavi.stopGPS();
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
            mAMapNavi = null;
            mNaviListener = null;
        }
    }

    @Override
    public void detachView() {
        // Navigation and location are torn down before the base detach, and the cached steps are
        // released afterwards.
        destoryNavi();
        if (locationHelper != null) {
            locationHelper.destroyLocation();
            locationHelper = null;
        }
        super.detachView();
        if (mNaviSteps != null) {
            mNaviSteps.clear();
            mNaviSteps = null;
        }

    }

    /**
     * Starts the location fixes of this screen; each fix goes to the activity's onLocationChanged,
     * until the view detaches.
     */
    public void startLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(mView);
            locationHelper.setLocationListener(mView);
            locationHelper.setLocationOption(2000, true, false);
        }
        locationHelper.startLocation();
    }

    /**
     * Stops following the current route, so its navigation updates end until calculateRoute plans
     * the next one.
     */
    public void clearRoute() {
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
        }
    }

    /**
     * Takes the drawn route (its line and its start and end markers) off the map; the overlay is
     * kept and the next route is drawn with it.
     */
    public void clearOverlays() {
        if (mRouteOverLay != null) {
            mRouteOverLay.removeFromMap();
        }
    }

    /**
     * Takes the route's start and end markers off the map and drops the overlay, so the next route
     * builds a new one.
     */
    public void clearMarkers() {
        if (mRouteOverLay != null) {
            mRouteOverLay.removeFromMap();
            mRouteOverLay = null;
        }
    }

    public void openWifi() {
        WifiManager wm = (WifiManager) mView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
    }

    //小车角度
    private void changeBearing(int curStepIndex, int curLinkIndex) {
        // This needs a calculated route and indices in range. It uses the first and last
        // coordinate of the link.
        List<NaviLatLng> coords = mNaviSteps.get(curStepIndex).getLinks().get(curLinkIndex).getCoords();
        mView.getMap().animateCamera(CameraUpdateFactory.changeBearing(
                getRotate(
                        new LatLng(coords.get(0).getLatitude(), coords.get(0).getLongitude()),
                        new LatLng(coords.get(coords.size() - 1).getLatitude(), coords.get(coords.size() - 1).getLongitude()))
        ));
    }

    /**
     * Returns the bearing in degrees from atan2(Δlongitude, Δlatitude) on raw degree differences.
     * 0 is north, 90 is east, and the range is -180 to 180. For example, Δlat 1 and Δlng 1 gives
     * 45.
     */
    private float getRotate(LatLng start, LatLng end) {
        double deltaY = end.longitude - start.longitude;
        double deltaX = end.latitude - start.latitude;
        double result = Math.atan2(deltaY, deltaX) / Math.PI * 180.0;
        return (float) result;
    }

    /**
     * 获取订单详情
     * @param order_id 订单id
     */
    public void loadStroke(int order_id) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        order_id)
                .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PassengerListBean passengerListBean) {
                        if (passengerListBean.getStatus() == 200) {
                            ((ExpressbusOrderDetailActivity) mView).setOrders(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 到达乘客地点
     * @param stroke_id  订单ID
     * @param mLocationLat  纬度
     * @param mLocationLon  经度
     */
    public void arriveOrigin(int stroke_id, double mLocationLat, double mLocationLon){
        // 0,0 is taken as "no fix yet". Only when both are zero, a toast is shown and nothing is
        // sent.
        if (mLocationLat == 0 && mLocationLon == 0) {
            ToastSingleUtil.showShort(mView.getApplicationContext(), mView.getString(R.string.getting_location));
            return;
        }
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .arrivePassengerLocation(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        stroke_id, mLocationLat, mLocationLon)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 1 marks this step. The same code goes to onArriveOriginLocationFail
                        // for a non-200 status. The other steps use 2 and 3.
                        mView.onError(1);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onPassengerArrivedOrigin();
                        }else{
                            mView.onArriveOriginLocationFail(1,baseBean.getError_desc());
                        }
                    }
                }));

    }

    /**
     * 确认到达
     * @param stroke_id  订单ID
     * @param mLocationLat 纬度
     * @param mLocationLon 经度
     * @param address 地点
     */
    public void confirmAboard(int stroke_id, double mLocationLat, double mLocationLon, String address){
        // Same no-fix check as arriveOrigin. Code 2 marks this step in onError and
        // onArriveOriginLocationFail.
        if (mLocationLat == 0 && mLocationLon == 0) {
            ToastSingleUtil.showShort(mView.getApplicationContext(), mView.getString(R.string.getting_location));
            return;
        }
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .notarizeArrive(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        stroke_id, mLocationLat, mLocationLon, address)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(2);

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.confirmPassengerBoard();
                        }else{
                            mView.onArriveOriginLocationFail(2,baseBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 到达乘客目的地
     * @param mLocationLat 纬度
     * @param mLocationLon 经度
     * @param stroke_id 订单ID
     * @param address 地点
     */
    public void arriveDestination(double mLocationLat, double mLocationLon, int stroke_id, String address){
        // This step has no 0,0 check, so the coordinates are sent as given. Code 3 marks it in the
        // error callbacks.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .arriveDestinationLocation(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        mLocationLat, mLocationLon, stroke_id, address)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(3);

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onTripEnded();
                        }else{
                            mView.onArriveOriginLocationFail(3,baseBean.getError_desc());
                        }
                    }
                }));
    }

}
