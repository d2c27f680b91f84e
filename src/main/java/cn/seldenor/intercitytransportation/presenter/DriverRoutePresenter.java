/*
 * Backs the driver's route-detail screen with two separate AMap paths: AMapNavi calculates a
 * riding navigation route and reports progress to NaviListener, while RouteSearch runs a plain
 * ride query whose result RouteSearchListener draws as a polyline. initNavi and initRouteSearch
 * register the listeners, calculateNaviRoute and searchRideRoute start the asynchronous work, and
 * releaseNavi, also run by detachView, unregisters and destroys the navigator. When a navigation
 * route is calculated, navigation starts, the route overlay is drawn, its steps are kept, and
 * later progress updates turn the camera toward the current link. Stroke details and stroke status
 * changes go to the server through ApiModel and are reported back to the DriverRouteDatailedAty
 * view.
 */
package cn.seldenor.intercitytransportation.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.DriverRouteDatailedAty;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLink;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DriverRoutePresenter extends BasePresenter<DriverRouteDatailedAty> {
    /**
     * Set by initNavi and nulled by releaseNavi; calculateNaviRoute checks it for null, so it does
     * nothing before init or after release.
     */
    private AMapNavi naviInstance;
    private NaviListener naviListener;
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    private RouteSearchListener routeListener;
    /**
     * startCoords and endCoords are cleared and refilled with exactly one point each time
     * calculateNaviRoute runs.
     */
    private List<NaviLatLng> startCoords = new ArrayList<>();
    private List<NaviLatLng> endCoords = new ArrayList<>();
    /**
     * Obtained by initMessageHelper; showMessage needs it set first.
     */
    protected MessageHelper messageHelper;//消息提醒
    /**
     * Steps of the current navigation path, stored on a successful calculation and read by
     * updateCameraBearing; detachView empties and nulls it.
     */
    private List<AMapNaviStep> steps;
    /**
     * Step and link indices last passed to updateCameraBearing by onNaviInfoUpdate; both start at
     * 0, matching the bearing set for step 0, link 0 right after calculation.
     */
    private int currentStep;
    private int currentLink;
    private RouteSearch routeSearch;
    /**
     * Created on the first successful calculation and reused afterwards, with each new path
     * swapped in.
     */
    private RouteOverLay routeOverlay;
    /**
     * Becomes true once a calculated route has been drawn and its first bearing set.
     */
    private boolean routeReady;

    public void initMessageHelper() {
        messageHelper = MessageHelper.getInstance(mView.getApplicationContext());
    }

    /**
     * 开启wifi
     */
    public void enableWifi() {
        WifiManager wifiManager = (WifiManager) mView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Switches Wi-Fi on only when it is off, using the application context's WifiManager.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 初始化高德Android sdk导航
     */
    public void initNavi() {
        naviInstance = AMapNavi.getInstance(mView.getApplicationContext());
        naviListener = new NaviListener();
        // Registering the listener is what routes calculation results and navigation progress into
        // NaviListener.
        naviInstance.addAMapNaviListener(naviListener);
    }

    /**
     * 初始化高德路径规划SDK
     */
    public void initRouteSearch() {
        routeSearch = new RouteSearch(mView.getApplicationContext());
        routeListener = new RouteSearchListener();
        routeSearch.setRouteSearchListener(routeListener);
    }

    /**
     * 设置起点和终点
     */
    public void calculateNaviRoute(double startLat, double startLng, double endLat, double endLng) {
        // Any running navigation is stopped before a new route is requested, so the old guidance
        // does not continue while the new route is calculated.
        if (naviInstance != null) {
            naviInstance.stopNavi();
        }
        startPoint = new NaviLatLng(startLat, startLng);
        endPoint = new NaviLatLng(endLat, endLng);
        startCoords.clear();
        endCoords.clear();
        startCoords.add(startPoint);
        endCoords.add(endPoint);//放入列表
        // The boolean only tells whether the calculation could be started; false shows a toast at
        // once, while the real outcome arrives later in onCalculateRouteSuccess or
        // onCalculateRouteFailure. Without initNavi nothing is calculated and no toast appears.
        if (naviInstance != null && !naviInstance.calculateRideRoute(startPoint, endPoint)) {
            //路径规划失败
            ToastSingleUtil.showShort(mView.getApplicationContext(), R.string.route_calculation_failed);
        }
    }

    /**
     * 设置起点和终点，路径规划
     */
    public void searchRideRoute(double startLat, double startLng, double endLat, double endLng) {
        //设置经纬度点
        LatLonPoint startPoint = new LatLonPoint(startLat, startLng);
        // Needs initRouteSearch first; the result is delivered asynchronously to
        // RouteSearchListener, not to NaviListener.
        LatLonPoint endPoint = new LatLonPoint(endLat, endLng);
        //用经纬度去设置起点和终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        //new query对象，并得到一条骑行的线路
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        //骑行路线规划
        routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }


    /**
     * 传入两个坐标 根据坐标得到导航的弧度  角度
     */
    private float computeBearing(LatLng from, LatLng to) {
        // Returns the heading from one point to the other in degrees clockwise from north, using
        // atan2(dLon, dLat) on the raw degree differences, so the result lies in (-180, 180]; a
        // point 1 degree north and 1 degree east gives atan2(1, 1) = 45, due east gives 90, due
        // west -90 and due south 180.
        double x = to.longitude - from.longitude;
        double y = to.latitude - from.latitude;
        return (float) (Math.atan2(x, y) / Math.PI * 180.0);
    }

    /**
     * 显示消息
     */
    public void showMessage(String message) {
        // Hands the text to MessageHelper.speak; initMessageHelper must have run, or messageHelper
        // is null and this throws.
        messageHelper.speak(message);
    }

    /**
     * stepIndex 步骤索引
     * linkIndex 大步骤的开头结尾
     */
    private void updateCameraBearing(int stepIndex, int linkIndex) {
        // 把步骤对象拿出来
        AMapNaviStep currentStep = steps.get(stepIndex);
        //根据步骤 的标号 拿到导航link对象集合
        List<AMapNaviLink> links = currentStep.getLinks();
        //拿到具体大步骤
        AMapNaviLink link = links.get(linkIndex);
        //得到导航经过的所有坐标点
        List<NaviLatLng> coords = link.getCoords();
        // The link's first and last coordinates give its overall direction, so a curved link is
        // reduced to its straight start-to-end heading; steps must be set, both indices must be in
        // range and the link must have coordinates, or this throws.
        LatLng from = new LatLng(coords.get(0).getLatitude(), coords.get(0).getLongitude());
        LatLng to = new LatLng(coords.get(coords.size() - 1).getLatitude(),
                coords.get(coords.size() - 1).getLongitude());
        float bearing = computeBearing(from, to);// 根据起始点和目标点确定出弧度和角度
        //移动地图
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeBearing(bearing);
        // changeBearing only rotates the map; position and zoom stay as they are.
        mView.getAMap().animateCamera(cameraUpdate);

    }


    public void loadRouteDetail(int strokeId) {
        mView.showLoading();
        // uid and token come from SPUtils, defaulting to 0 and an empty string.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleStrokedetails(((Integer) SPUtils.get(mView.getApplicationContext(),
                "uid", 0)), ((String) SPUtils.get(mView.getApplicationContext(), "token", "")),
                strokeId)
                .compose(new SchedulerMapTransformer<InterCityRouteDetailed>(mView.getApplicationContext()))
                .subscribe(new Subscriber<InterCityRouteDetailed>() {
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
                    public void onNext(InterCityRouteDetailed data) {
                        // On status 200 the stroke data goes to showRoute; other statuses show
                        // nothing new but still end in onSucceed when the stream completes.
                        if (data.getStatus() == 200) {
                            mView.showRoute(data.getData());
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        // Navigation is torn down first, removing the listener so no further navigation callbacks
        // reach this presenter; the kept step list is emptied and dropped afterwards.
        releaseNavi();
        super.detachView();
        if (steps != null) {
            steps.clear();
            steps = null;
        }
    }

    /**
     * 移除注册的listener
     */
    public void releaseNavi() {
        // Unregisters the listener, stops GPS and navigation, then destroys the navigator; nulling
        // both fields makes a second call a no-op and means initNavi is needed before navigating
        // again.
        if (naviInstance != null) {
            naviInstance.removeAMapNaviListener(naviListener);
            naviInstance.stopGPS();
            naviInstance.stopNavi();
            naviInstance.destroy();
            naviInstance = null;
            naviListener = null;
        }
    }

    /**
     * 修改行程状态
     */
    public void updateOrderStatus(final int strokeId, final int status) {
        mView.showLoading();
        // The last stored position is sent as strings, each defaulting to "0" when nothing was
        // saved.
        String lat = ((String) SPUtils.get(mView.getApplicationContext(), "lat", "0"));
        String lon = ((String) SPUtils.get(mView.getApplicationContext(), "lon", "0"));
        compositeSubscription.add(ApiModel.getInstance().orderShuttleOperation(((int) SPUtils.get(mView.getApplicationContext(),
                "uid", 0)), ((String) SPUtils.get(mView.getApplicationContext(), "token", "")),
                strokeId, lat, lon, status)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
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
                    public void onNext(BaseBean data) {
                        // strokeId and status are final so the subscriber reports the same values
                        // that were sent once the server answers with 200.
                        if (data.getStatus() == 200) {
                            mView.updateStrokeStatus(strokeId, status);
                        }
                    }
                }));
    }

    /**
     * Only the location, calculation and progress callbacks do work; the rest of the interface is
     * left empty.
     */
    private class NaviListener implements AMapNaviListener {

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfo) {

        }

        @Override
        public void onInitNaviFailure() {
            LogUtil.log();
        }

        @Override
        public void onInitNaviSuccess() {
            LogUtil.log();
        }

        @Override
        public void onStartNavi(int i) {

        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            // Locations not matched to the navigation path are ignored, so the driver marker only
            // follows positions on the route.
            if (aMapNaviLocation.isMatchNaviPath()) {
                LatLng latLng = new LatLng(aMapNaviLocation.getCoord().getLatitude(),
                        aMapNaviLocation.getCoord().getLongitude());
                mView.showDriverMarker(latLng, 2);
            }
        }

        @Override
        public void onGetNavigationText(int i, String s) {

        }

        @Override
        public void onGetNavigationText(String s) {

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onArriveDestination() {

        }

        @Override
        public void onCalculateRouteFailure(int code) {
            // A failed calculation asks the view to refresh the route; nothing here retries on its
            // own.
            LogUtil.log("导航算路失败");
            mView.refreshRoute();
        }

        @Override
        public void onReCalculateRouteForYaw() {

        }

        @Override
        public void onReCalculateRouteForTrafficJam() {

        }

        @Override
        public void onArrivedWayPoint(int i) {

        }

        @Override
        public void onGpsOpenStatus(boolean b) {

        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            // 算路成功后启动导航
            naviInstance.startNavi(1);
            // Navigation is already started before the path is read; all drawing below is skipped
            // when there is no path or the view is detached.
            AMapNaviPath mAMapNaviPath = naviInstance.getNaviPath();
            if (mAMapNaviPath == null || mView == null) {
                return;
            }
            LatLng latLng = new LatLng(mAMapNaviPath.getStartPoint().getLatitude(), mAMapNaviPath.getStartPoint().getLongitude());
            mView.showDriverMarker(latLng, 1);
            // The overlay is built once: its end icon is the starting-point icon for order status
            // 1 and the end-point icon for status 2, with the default kept for any other status.
            // Later calculations only remove the old drawing and swap in the new path, so the
            // icons chosen the first time remain.
            if (routeOverlay == null) {
                routeOverlay = new RouteOverLay(mView.getAMap(), mAMapNaviPath, mView);
                routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(mView.getResources(),
                        R.mipmap.express_bus));
                if (mView.getCurrentOrder().getOrderStatus() == 1) {
                    routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(mView.getResources(),
                            R.mipmap.route_staring_point));
                } else if (mView.getCurrentOrder().getOrderStatus() == 2) {
                    routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(mView.getResources(),
                            R.mipmap.route_end_point));
                }
            } else {
                routeOverlay.removeFromMap();
                routeOverlay.setAMapNaviPath(mAMapNaviPath);
            }
            routeOverlay.addToMap();
            final AMapNaviPath naviPath = mAMapNaviPath;
            // One second later, if the view and map still exist, the camera centers on the path
            // start at max zoom minus 3, for example 17 when the max is 20.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.getAMap() != null) {
                        mView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(naviPath.getStartPoint().getLatitude(),
                                naviPath.getStartPoint().getLongitude()), mView.getAMap().getMaxZoomLevel() - 3));
                    }
                }
            }, 1000);
            // Steps must be stored before the first bearing update because updateCameraBearing
            // reads them; the map then turns toward link 0 of step 0.
            steps = mAMapNaviPath.getSteps();
            updateCameraBearing(0, 0);
            routeReady = true;
        }

        @Override
        public void notifyParallelRoad(int i) {

        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void onPlayRing(int i) {

        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            // Progress updates are ignored once the view is gone.
            if (mView == null) return;
            // The camera turns only when the step or link index changes: a new step takes both new
            // indices, and within the same step a new link alone triggers it; going from step 2
            // link 5 to step 3 link 0 stores both and turns toward link 0 of step 3.
            if (currentStep != naviInfo.getCurStep()) {
                currentStep = naviInfo.getCurStep();
                currentLink = naviInfo.getCurLink();
                updateCameraBearing(currentStep, currentLink);

            } else {
                // 如果还是当前步骤 判断小link有没有更新
                if (currentLink != naviInfo.getCurLink()) {
                    currentLink = naviInfo.getCurLink();
                    updateCameraBearing(currentStep, currentLink);
                }
            }
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

        }

        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {

        }

        @Override
        public void hideCross() {

        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {

        }

        @Override
        public void hideModeCross() {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

        }

        @Override
        public void hideLaneInfo() {

        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

        }

    }

    /**
     * 规划路径
     */
    private class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int i) {
            // A null result leaves the map unchanged.
            if (result == null) {
                return;
            }
            //路径规划  线路
            List<RidePath> path = result.getPaths();
            //线路的步骤
            List<RideStep> steps;
            //定义一个路径线的集合
            final List<LatLng> points = new ArrayList<>();
            // Every step polyline of every path is flattened in order into one point list, drawn
            // as a single line.
            for (RidePath list : path) {
                steps = list.getSteps();
                //循环遍历每一步的点
                for (RideStep point : steps) {
                    //获取点  集合
                    List<LatLonPoint> polyline = point.getPolyline();
                    //根据点去绘制路线
                    for (LatLonPoint latLonPoint : polyline) {
                        //添加绘制点
                        points.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    }

                }
            }
            // With no points there is nothing to draw, and points.get(0) below would throw.
            if (points.isEmpty()) {
                return;
            }
            // Clearing removes everything drawn on the map before, then the line and the two
            // markers are added.
            mView.getAMap().clear();
            mView.getAMap().addPolyline(new PolylineOptions().addAll(points).width(20).color(Color.rgb(253, 183, 27)));

            BitmapDescriptor bdStartPoint = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(),
                    R.mipmap.route_staring_point));
            BitmapDescriptor bdEndPoint = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(),
                    R.mipmap.route_end_point));
            mView.getAMap().addMarker(new MarkerOptions().position(points.get(0))
                    .icon(bdStartPoint));
            mView.getAMap().addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(bdEndPoint));
            // The delayed camera move checks both the view and the map, since either may be gone a
            // second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.getAMap() != null) {
                        mView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0),
                                mView.getAMap().getMaxZoomLevel() - 3));
                    }
                }
            },1000);
        }
    }

}
