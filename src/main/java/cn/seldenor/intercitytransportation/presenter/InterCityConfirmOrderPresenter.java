/*
 * Backs the confirm-order screen. It asks the AMap route search for a cycling route between two
 * coordinates, draws the result on the screen's map, and sends the grab-order request.
 * initRouteSearch must run before RouteSearch, because mRouteSearch stays null until then. Results
 * arrive asynchronously in RouteSearchListener, which joins every step's polyline into one point
 * list, redraws the map and, after one second, moves the camera to the start. The grab call reads
 * uid and token from SPUtils and reports back through the view's loading, success and error
 * callbacks.
 */
package cn.seldenor.intercitytransportation.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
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

import rx.Observer;

public class InterCityConfirmOrderPresenter extends BasePresenter<ConfirmOrderAty> {
    /**
     * Both fields are created together in initRouteSearch and stay null until it runs.
     */
    private RouteSearch mRouteSearch;
    private InterCityConfirmOrderPresenter.RouteSearchListener mRouteSearchListener;
    public void openWifi(){
        // Gets the wifi service through the application context; it only switches wifi on when it
        // is off and does nothing otherwise.
        WifiManager wifiManager = (WifiManager)mView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(!wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(true);
        }
    }

    public void initRouteSearch() {
        mRouteSearch = new RouteSearch(mView.getApplicationContext());
        mRouteSearchListener = new RouteSearchListener();
        mRouteSearch.setRouteSearchListener(mRouteSearchListener);
    }

    /**
     * Both points take latitude first, then longitude. Swapping them would search a different
     * place.
     */
    public void RouteSearch(double mLocationLat, double mLocationLng,double targetLatitude,double targetLongitude) {
        LatLonPoint mStartPoint = new LatLonPoint(mLocationLat, mLocationLng);
        LatLonPoint mEndPoint = new LatLonPoint(targetLatitude, targetLongitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        // Asynchronous: nothing comes back here, and the route is delivered to
        // onRideRouteSearched.
        mRouteSearch.calculateRideRouteAsyn(query);
    }


    /**
     * Only ride queries are sent in this class, so only the ride callback does anything; the bus,
     * drive and walk callbacks are left empty.
     */
    public class RouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            // 搜索失败时没有结果
            if (rideRouteResult == null || rideRouteResult.getPaths() == null) {
                return;
            }
            List<RidePath> pathList = rideRouteResult.getPaths();
            final List<LatLng> walkPaths = new ArrayList<LatLng>();
            // Joins the points of every step of every path, in order, into one list. For example,
            // two steps of 3 and 4 points give a single 7-point line.
            for(RidePath dp:pathList) {
                List<RideStep> stepList = dp.getSteps();
                for(RideStep ds:stepList) {
                    List<LatLonPoint>points = ds.getPolyline();
                    for (LatLonPoint llp:points) {
                        walkPaths.add(new LatLng(llp.getLatitude(),llp.getLongitude()));
                    }
                }
            }
            // A result that has paths but no points stops here, so get(0) and get(size - 1) below
            // never run on an empty list.
            if (walkPaths.isEmpty()) {
                return;
            }
            // Clearing first removes the line and markers from any earlier search, so repeated
            // searches don't pile up on the map.
            mView.getMap().clear();
            mView.getMap().addPolyline((new PolylineOptions())
                            .addAll(walkPaths)
                            .width(20)
                            .color(Color.rgb(100, 149, 237)));
            //显示起点和终点标记
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_staring_point));
            BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(), R.mipmap.route_end_point));
            // The start marker goes on the first point and the end marker on the last; with a
            // one-point route both markers sit in the same place.
            mView.getMap().addMarker(new MarkerOptions().position(walkPaths.get(0)).icon(bitmapDescriptor));
            mView.getMap().addMarker(new MarkerOptions().position(walkPaths.get(walkPaths.size() - 1)).icon(bitmapDescriptor2));
            //延时移动镜头到起点
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check covers the map being gone by the time the delayed task runs.
                    // The zoom level is the map's maximum minus 3.
                    if (mView.getMap() != null) {
                        mView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(walkPaths.get(0), mView.getMap().getMaxZoomLevel() - 3));
                    }
                }
            }, 1000);
        }
    }

    /**
     * 抢单
     */
    public void GetInterCityTransportionGrab(int orderId){
        mView.showLoading();
        // If nothing is stored, uid defaults to 0 and token to an empty string; the casts assume
        // SPUtils returns an Integer and a String for these keys.
        compositeSubscription.add(ApiModel.getInstance().grabSingle((Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),orderId)
                .compose(new SchedulerMapTransformer<IntercityGrabOrderBean>(mView.getApplicationContext()))
                .subscribe(new Observer<IntercityGrabOrderBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted also runs after a non-200 response, so onSucceed alone
                        // doesn't mean the grab went through.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IntercityGrabOrderBean grabOrderBean) {
                        // Only status 200 hands the new strokeId to the view; any other status
                        // produces no data callback.
                        if (grabOrderBean.getStatus()== 200){
                            mView.grabOrderSuccess(grabOrderBean.getData().getStrokeId());
                        }
                    }
                }));
    }
}
