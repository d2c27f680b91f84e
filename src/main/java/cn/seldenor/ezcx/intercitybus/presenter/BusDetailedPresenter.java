/*
 * Runs the bus order detail screen: it loads one order and posts order status changes through the
 * API, and it draws routes and follows driving navigation on the view's map. planDriveRoute passes
 * one start and one end point to the navigation engine set up by initNavi. The result comes back
 * in NaviListener, which draws the path with a RouteOverLay, moves the car marker and turns the
 * camera whenever the current step or link changes, using the shared steps, stepIndex and
 * linkIndex fields. drawStationRoute instead asks the RouteSearch from initRouteSearch for a
 * riding route, and RouteSearchListener redraws the map as one polyline with start and end
 * markers. Each init method must run before the calls that use its object, and detachView tears
 * navigation down through stopNavi.
 */
package cn.seldenor.ezcx.intercitybus.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.intercitybus.R;
import cn.seldenor.ezcx.intercitybus.ui.activity.BusDetailedAty;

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
import com.amap.api.services.core.AMapException;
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

import rx.Observer;

/**
 * mView is the attached BusDetailedAty; only the delayed and navigation callbacks below check it
 * for null before use.
 */
public class BusDetailedPresenter extends BasePresenter<BusDetailedAty> {
    /**
     * 路线规划路径
     */
    private RouteSearch routeSearch;
    /**
     * 导航
     */
    private AMapNavi navi;
    /**
     * 导航数据
     */
    private List<AMapNaviStep> steps;
    /**
     * 路线规划监听
     */
    private RouteSearchListener routeSearchListener;
    /**
     * 导航监听
     */
    private NaviListener naviListener;

    /**
     * Start of the last requested drive route, kept only to fill startPoints.
     */
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    /**
     * Reused lists that hold exactly one point each after planDriveRoute, because the navigation
     * call takes lists rather than single points.
     */
    private List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * Step and link for which the camera was last rotated; both start at 0, which matches the
     * first rotation done on a successful route.
     */
    private int stepIndex;
    private int linkIndex;
    /**
     * Null until initSpeech runs, so speak depends on that call.
     */
    protected MessageHelper speechHelper;
    /**
     * 导航线路
     */
    private RouteOverLay routeOverlay;
    /**
     * 路线规划是否完成
     */
    private boolean routeReady;

    /**
     * Set by loadOrderInfo and read on a successful drive route to choose the end marker, so it
     * must be loaded before the first route arrives.
     */
    IntercityBusOrderBean.DataBean.ListInfoBean listInfo;
    public void initSpeech() {
        // Uses the application context, so the helper does not hold on to the activity.
        speechHelper = MessageHelper.getInstance(mView.getApplicationContext());
    }
    /**
     * Only switches Wi-Fi on when it is off; an already enabled adapter is left alone.
     */
    public void enableWifi() {    //  检测wifi网络
        WifiManager wifiManager = (WifiManager) mView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
    public void initNavi(){
        // The listener is registered right away, so route and navigation callbacks reach
        // NaviListener from the first calculation on.
        navi=AMapNavi.getInstance(mView.getApplicationContext());
        naviListener=new NaviListener();
        navi.addAMapNaviListener(naviListener);

    }
    public void initRouteSearch(){
        // The listener must be set here, before drawStationRoute runs, because ride results are
        // delivered only through it.
        routeSearch = new RouteSearch(mView.getApplicationContext());
        routeSearchListener = new RouteSearchListener();
        routeSearch.setRouteSearchListener(routeSearchListener);
    }
    /**
     * 驾车路线规划
     */
    public void planDriveRoute(double latitude, double longitude,double latitude1,double longitude1) {
        // Any running navigation is stopped first, so the new route replaces it and does not run
        // beside it.
        if (navi!=null){
            navi.stopNavi();
        }
        startPoint=new NaviLatLng(latitude,longitude);
        endPoint=new NaviLatLng(latitude1,longitude1);
        // Clearing before adding keeps each list at exactly one point, even when the method is
        // called again for a new route.
        startPoints.clear();
        endPoints.clear();
        startPoints.add(startPoint);
        endPoints.add(endPoint);

        // If navi is null (initNavi not called, or stopNavi already run), nothing is calculated
        // and no toast is shown. A false return means the request was not accepted. The route
        // itself arrives later in NaviListener.onCalculateRouteSuccess.
        if (navi!=null&&!navi
                .calculateDriveRoute(startPoints, endPoints,
                        null, 2)) {
            ToastSingleUtil.showShort(mView.getApplicationContext(),R.string.route_calculation_failed);
        }
    }

    /**
     * 骑行路线规划
     */
    public void drawStationRoute(double b1_latitude, double b1_longitude, double b2_latitude, double b2_longitude) {
        // The first pair of coordinates is the origin and the second is the destination.
        LatLonPoint latLonPoint=new LatLonPoint(b1_latitude,b1_longitude);
        LatLonPoint latLonPoint1=new LatLonPoint(b2_latitude,b2_longitude);
        RouteSearch.FromAndTo fromAndTo=new RouteSearch.FromAndTo(latLonPoint, latLonPoint1);
        RouteSearch.RideRouteQuery query=new RouteSearch.RideRouteQuery(fromAndTo,0);
        // This only starts an asynchronous search; the result is drawn later in
        // RouteSearchListener.onRideRouteSearched.
        routeSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Needs steps set and both indexes in range, and the chosen link must have at least one
     * coordinate; the camera bearing follows the line from the link's first point to its last.
     */
    private void rotateCameraForLink(int curStepIndex, int curLinkIndex) {
        LatLng startLatLng = null;
        LatLng endLatlng = null;
        List<AMapNaviLink> links = steps.get(curStepIndex).getLinks();
        AMapNaviLink curLink = links.get(curLinkIndex);
        List<NaviLatLng> points = curLink.getCoords();
        startLatLng = new LatLng(points.get(0).getLatitude(), points.get(0).getLongitude());
        endLatlng = new LatLng(points.get(points.size()-1).getLatitude(), points.get(points.size()-1).getLongitude());
        float bearing = computeBearing(startLatLng, endLatlng);
        mView.getMap().animateCamera(CameraUpdateFactory.changeBearing(bearing));
    }

    /**
     * The listener is removed before destroy, and navi is set to null, so planDriveRoute
     * afterwards skips the calculation until initNavi runs again.
     */
    public void stopNavi() {
        if (navi != null) {
            navi.removeAMapNaviListener(naviListener);
            navi.stopGPS();
            navi.stopNavi();
            navi.destroy();
            navi = null;
            naviListener = null;
        }
    }
    /**
     * 计算startLatLng和endLatLng的之间的角度
     */
    private float computeBearing(LatLng startLatLng, LatLng endLatLng) {
        // Passes the longitude change as the first atan2 argument and the latitude change as the
        // second, giving degrees from -180 to 180. For example, a point due north gives 0, due
        // east gives 90 and due south gives 180.
        float bearing = 0;
        double startLat = startLatLng.longitude;
        double startLng = startLatLng.latitude;
        double endLat = endLatLng.longitude;
        double endLng = endLatLng.latitude;
        double pi = Math.PI;
        bearing = (float) (Math.atan2(endLat - startLat, endLng - startLng)
                / pi * 180.0d);
        return bearing;
    }
    /**
     * Throws a NullPointerException if initSpeech has not run, since speechHelper is set only
     * there.
     */
    public void speak(String text) {
        speechHelper.speak(text);
    }

    @Override
    public void detachView() {
        // Navigation is stopped before the base detach, and steps is dropped afterwards, so a
        // later rotateCameraForLink call would have no steps to read.
        stopNavi();
        super.detachView();
        if (steps != null) {
            steps.clear();
            steps = null;
        }
    }

    /**
     * 改变状态
     */
    public void updateOrderStatus(int orderId, int type, final int carStatus) {
        // The loading indicator is hidden only in onCompleted; on an error the view gets onError
        // instead.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getInterCityBusUpdate((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        orderId, type, carStatus)
                        .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                mView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseBean bean) {
                                // A status other than 200 leaves the order status unchanged; only
                                // a 200 advances the view to carStatus.
                                if (bean.getStatus() == 200) {
                                    mView.advanceOrderStatus(carStatus);
                                }
                            }
                        })
        );
    }

    /**
     * 加载订单详情
     */
    public void loadOrderInfo(int orderStatus, int type, final int orderId){
        // Fetches the whole order list for orderStatus and type, then keeps only the order whose
        // id matches.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getInterCityBusOrderList((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        orderStatus, type)
                        .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                        .subscribe(new Observer<IntercityBusOrderBean>() {
                            @Override
                            public void onCompleted() {
                                // Hiding the loading indicator on completion runs whether or not a
                                // matching order was found.
                                mView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(IntercityBusOrderBean bean) {
                                if (bean.getStatus() == 200) {
                                    // The whole list for the given status and type is fetched.
                                    // Only the first entry whose id equals orderId is kept. If
                                    // none matches, setOrderInfo is never called and listInfo
                                    // keeps its old value.
                                    if (bean.getData().getListInfo().size() >0){
                                        for (IntercityBusOrderBean.DataBean.ListInfoBean listInfoBean : bean.getData().getListInfo()){
                                            if (listInfoBean.getOrderId() == orderId){
                                                listInfo = listInfoBean;
                                                mView.setOrderInfo(listInfoBean);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * 调用详细路线监听回调
     */
    private class NaviListener implements AMapNaviListener {

        @Override
        public void onArriveDestination() {

        }

        @Override
        public void onArrivedWayPoint(int i) {

        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            // A failed calculation asks the view to refresh, so the screen can retry or redraw.
            LogUtil.log("导航算路失败");
            mView.onDataRefresh();
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

        }

        @Override
        public void onCalculateRouteSuccess(final int[] ints) {
            // Navigation starts before the path is checked, so it runs even if the drawing below
            // is skipped.
            navi.startNavi(1);
            final AMapNaviPath naviPath=navi.getNaviPath();
            // Returns without drawing if there is no path or the view has been detached.
            if (naviPath==null||mView==null){
                return;
            }
            mView.updateCarMarker(new LatLng(naviPath.getStartPoint().getLatitude(),naviPath.getStartPoint().getLongitude()), 1);
            // The overlay is built once; later routes remove the old drawing and point the same
            // overlay at the new path.
            if (routeOverlay==null){
                routeOverlay=new RouteOverLay(mView.getMap(),naviPath,mView);
                routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.express_bus));
                // listInfo must already be set here. An order status of 1 or 2 picks the end
                // marker, and any other status leaves the overlay's default end marker.
                if (listInfo.getOrderStatus() == 1){
                    routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_staring_point));
                }else if (listInfo.getOrderStatus() == 2){
                    routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_end_point));
                }
            }else {
                routeOverlay.removeFromMap();
                routeOverlay.setAMapNaviPath(naviPath);
            }
            routeOverlay.addToMap();
            // The no-argument Handler posts to the calling thread's looper. The camera moves to
            // the route start at maximum zoom minus 3 one second later, so it checks again that
            // the view and map still exist.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.getMap() != null){
                        mView.getMap().moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(naviPath.getStartPoint().getLatitude(),naviPath.getStartPoint().getLongitude()), mView.getMap().getMaxZoomLevel() - 3)
                        );
                    }
                }
            }, 1000);
            // steps must be stored before rotateCameraForLink(0, 0), which reads it to aim the
            // camera along the first link.
            steps = naviPath.getSteps();
            rotateCameraForLink(0, 0);
            routeReady = true;
        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onGetNavigationText(int i, String s) {

        }

        @Override
        public void onGetNavigationText(String s) {

        }

        @Override
        public void onGpsOpenStatus(boolean b) {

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
        public void onLocationChange(AMapNaviLocation location) {
            // Only fixes matched to the navigation path move the car marker; other fixes are
            // ignored.
            if (location.isMatchNaviPath()){
                mView.updateCarMarker(new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()), 2);
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            // Remaining distance and time are sent on every update, but the camera turns only when
            // the step or link index changes. For example, from step 0 link 0, an update at step 0
            // link 2 turns to (0, 2), and a later update at step 1 link 0 turns to (1, 0).
            if (mView != null){
                mView.onValueChanged(naviInfo.getPathRetainDistance(), naviInfo.getPathRetainTime());
                // A new step always takes its link index too, because link numbers restart within
                // each step.
                if (stepIndex != naviInfo.getCurStep()){
                    stepIndex = naviInfo.getCurStep();
                    linkIndex = naviInfo.getCurLink();
                    rotateCameraForLink(stepIndex, linkIndex);
                }else {
                    if (linkIndex != naviInfo.getCurLink()){
                        linkIndex = naviInfo.getCurLink();
                        rotateCameraForLink(stepIndex, linkIndex);
                    }
                }
            }
        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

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

        /**
         * Left empty; route drawing is handled only in the int[] overload above.
         */
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

        }

        @Override
        public void notifyParallelRoad(int i) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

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
        public void onStartNavi(int i) {

        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onReCalculateRouteForYaw() {

        }

        @Override
        public void onReCalculateRouteForTrafficJam() {

        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

        }
    }

    /**
     * 路线规划回调
     */
    private class RouteSearchListener implements RouteSearch.OnRouteSearchListener {

        /**
         * Only ride results are handled, which matches drawStationRoute, the one query this search
         * makes.
         */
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
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            // Returns quietly on an error code or a missing result, so the map keeps whatever it
            // showed before.
            if (i != AMapException.CODE_AMAP_SUCCESS || rideRouteResult == null || rideRouteResult.getPaths() == null) {
                return;
            }
            // The polyline points of every step of every path are joined in order into one list,
            // so several paths would be drawn as one continuous line.
            List<RidePath> paths=rideRouteResult.getPaths();
            final List<LatLng> points=new ArrayList<>();
            for (RidePath path:paths){
                List<RideStep> ways=path.getSteps();
                for (RideStep step:ways){
                    List<LatLonPoint> wayPoints=step.getPolyline();
                    for (LatLonPoint latLonPoint:wayPoints){
                        points.add(new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude()));
                    }
                }
            }
            // Returning on an empty list keeps points.get(0) below from failing.
            if (points.isEmpty()) {
                return;
            }
            // Clearing the map removes all earlier overlays and markers before the ride route is
            // drawn.
            mView.getMap().clear();;
            mView.getMap().addPolyline(new PolylineOptions().addAll(points).width(20).color(Color.rgb(253,183,27)));
            BitmapDescriptor startPointBitmap=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_staring_point));
            BitmapDescriptor endPointBitmap=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_end_point));
            // The first joined point gets the start marker and the last joined point gets the end
            // marker.
            mView.getMap().addMarker(new MarkerOptions().position(points.get(0)).icon(startPointBitmap));
            mView.getMap().addMarker(new MarkerOptions().position(points.get(points.size()-1)).icon(endPointBitmap));
            // After a one-second delay the camera moves to the route's first point at maximum zoom
            // minus 3, provided the view and map still exist.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.getMap() != null){
                        mView.getMap().moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                        points.get(0), mView.getMap().getMaxZoomLevel() - 3)
                        );
                    }
                }
            }, 1000);
        }
    }
}
