/*
 * Backs the confirm-order screen: it plans a riding route between two coordinates with the AMap
 * route search, draws it on the view's map, and sends the grab-order request for a route.
 * initRouteSearch must run before planRideRoute, because it creates the RouteSearch and attaches
 * the RideRouteListener that receives the asynchronous result. The listener flattens the result
 * into one point list, redraws the map with a polyline and start and end markers, then centers the
 * camera on the start a second later. grabOrder goes through ApiModel and reports loading,
 * success, error and the new stroke id back to the ConfirmOrderAty view.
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
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.ConfirmOrderAty;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderAty> {
    /**
     * Created by initRouteSearch; planRideRoute dereferences it, so calling that first throws a
     * NullPointerException.
     */
    private RouteSearch routeSearch;
    private RideRouteListener routeListener;

    /**
     * Builds a FromAndTo pair from the raw coordinates, latitude before longitude in each point,
     * and starts an asynchronous ride query; nothing is returned here, the route arrives later in
     * RideRouteListener.onRideRouteSearched.
     */
    public void planRideRoute(double startLat, double startLon, double endLat, double endLon) {
        //设置经纬度坐标
        LatLonPoint startPoint = new LatLonPoint(startLat, startLon);
        LatLonPoint endPoint = new LatLonPoint(endLat, endLon);
        //创建
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        //得到query
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        //路径规划
        routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }

    /**
     * 初始化高德SDK路径规划
     */
    public void initRouteSearch() {
        // The search is built on the application context rather than on the activity.
        routeSearch = new RouteSearch(mView.getApplicationContext());
        routeListener = new RideRouteListener();
        routeSearch.setRouteSearchListener(routeListener);
    }

    /**
     * Only the ride callback does work; the bus, drive and walk callbacks are required by the
     * interface and stay empty, since this presenter only issues ride queries.
     */
    public class RideRouteListener implements RouteSearch.OnRouteSearchListener{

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
            // A non-success code, a null result or a null path list ends the callback silently and
            // leaves the map as it was.
            if (i != AMapException.CODE_AMAP_SUCCESS || rideRouteResult == null
                    || rideRouteResult.getPaths() == null) {
                return;
            }
            //路径规划  线路
            List<RidePath> path = rideRouteResult.getPaths();
            //线路的步骤
            List<RideStep> steps;
            //定义一个路径线的集合
            final List<LatLng> points = new ArrayList<>();
            // Every step polyline of every path is appended in order into one list, so several
            // paths are joined into a single line; for example steps of 3 and 4 points give 7
            // points, index 0 being the first point of the first step and index 6 the last point
            // of the last step.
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
            // With no points there is no start or end to mark, and points.get(0) below would
            // throw.
            if (points.isEmpty()) {
                return;
            }
            // Clearing removes all earlier overlays and markers, so repeated searches do not stack
            // routes on the map.
            mView.getAMap().clear();
            mView.getAMap().addPolyline(new PolylineOptions().addAll(points).width(20).color(Color.rgb(100, 149, 237)));

            BitmapDescriptor bdStartPoint = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(),
                    R.mipmap.route_staring_point));
            BitmapDescriptor bdEndPoint = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(),
                    R.mipmap.route_end_point));
            // The start marker goes on the first collected point and the end marker on the last.
            mView.getAMap().addMarker(new MarkerOptions().position(points.get(0))
                    .icon(bdStartPoint));
            mView.getAMap().addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(bdEndPoint));
            // The camera move is posted one second later on a Handler for the current thread's
            // looper and checks the map again, because it may be gone by then; with a max zoom of
            // 20 it zooms to 17 around the start point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView.getAMap() != null) {
                        mView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0),
                                mView.getAMap().getMaxZoomLevel() - 3));
                    }
                }
            },1000);
        }
    }


    public void enableWifi() {
        // Switches Wi-Fi on only when it is currently off; if it is already enabled nothing
        // happens.
        WifiManager wifiManager = (WifiManager) mView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 抢单
     */
    public void grabOrder(int routeId) {
        // The request reaches exactly one of onCompleted or onError, as RxJava delivers only one
        // terminal event per subscription.
        mView.showLoading();
        // uid and token come from SPUtils, defaulting to 0 and an empty string. The cast to int
        // requires uid to be stored as an Integer.
        compositeSubscription.add(ApiModel.getInstance().grabSingle(((int) SPUtils.get(mView.getApplicationContext(),
                "uid", 0)), ((String) SPUtils.get(mView.getApplicationContext(), "token", "")),
                routeId)
                .compose(new SchedulerMapTransformer<IntercityGrabOrderBean>(mView.getApplicationContext()))
                .subscribe(new Subscriber<IntercityGrabOrderBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows the view's error state and prints the stack trace;
                        // onCompleted is not called after it.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IntercityGrabOrderBean data) {
                        // Only status 200 opens the route detail with the stroke id from the
                        // server; other statuses open nothing but still end in onCompleted and
                        // onSucceed.
                        if (data.getStatus() == 200) {
                            mView.openRouteDetail(data.getData().getStrokeId());
                        }
                    }
                }));
    }
}
