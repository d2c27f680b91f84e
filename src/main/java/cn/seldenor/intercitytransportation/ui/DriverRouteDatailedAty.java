/*
 * Runs a driver's intercity route: it loads the route by stroke id, shows its passengers in a
 * horizontal list, and moves the selected order through its steps from start to finish.
 * disableRefresh reads the stroke id and sets up the map, a location receiver, a geofence
 * receiver, and the presenter's navigation, messaging and route search. onResume asks the
 * presenter to load the route detail, which comes back through showRoute. The selected order is
 * held in currentOrder: showOrder displays it, and drawRoute uses its status to choose between a
 * plain ride route and navigation with a geofence. The commit button sends the next step number to
 * the presenter, and updateStrokeStatus applies that step to the list, the button and the header.
 */
package cn.seldenor.intercitytransportation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.GDGeoFenceUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.DriverRoutePresenter;
import cn.seldenor.intercitytransportation.adapter.RoutePassengerListAdapter;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DriverRouteDatailedAty extends BaseActivity<DriverRouteDatailedAty, DriverRoutePresenter> implements View.OnClickListener {
    private AMap aMap;
    MapView mapView;
    HeadLayout headLayout;
    RecyclerView passengerList;
    CircleImageView avatarView;
    ImageView telButton;
    TextView timeView;
    TextView startView;
    TextView endView;
    TextView driverTypeView;
    TextView licenceView;
    TextView vehicleModelView;
    private LinearLayoutManager layoutManager;
    TextView commitButton;
    /**
     * The order whose details, button and route are shown; showRoute, showOrder and
     * onActivityResult set it.
     */
    private InterCityRouteDetailed.DataBean.OrdersBean currentOrder;
    LinearLayout passengerListLayout;
    private RoutePassengerListAdapter passengerAdapter;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    private List<InterCityRouteDetailed.DataBean.OrdersBean> orders =new ArrayList<>();

    public InterCityRouteDetailed.DataBean.OrdersBean getCurrentOrder() {
        return currentOrder;
    }

    /**
     * The route id from the "strokeId" extra; it stays 0 until disableRefresh reads it, and
     * onResume does not load anything while it is 0.
     */
    int strokeId=0;
    private LocationReceiver locationReceiver;
    private GeoFenceReceiver geoFenceReceiver;
    public double latitude;
    public double longitude;
    /**
     * The first location triggers planning once; after that, showOrder plans only because a fix
     * already exists.
     */
    private boolean firstLocation =true;

    public AMap getAMap() {
        return aMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK brings back a chosen order under "order"; it becomes
        // current and is shown with navi 1, so the passenger list is redrawn.
        if(requestCode==1&&resultCode==RESULT_OK){
            currentOrder = (InterCityRouteDetailed.DataBean.OrdersBean)data.getSerializableExtra("order");
            showOrder(currentOrder,1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Both receivers are created only after disableRefresh passes the GPS check, so either may
        // be absent here.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        if (geoFenceReceiver != null) {
            unregisterReceiver(geoFenceReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, not only the first, so the detail is loaded again each time the
        // screen comes back.
        if (strokeId != 0) {
            presenter.loadRouteDetail(strokeId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        mapView = findViewById(R.id.map);
        passengerList = findViewById(R.id.rv_passenger);
        avatarView = findViewById(R.id.iv_avatar);
        telButton = findViewById(R.id.iv_tel);
        timeView = findViewById(R.id.tv_time);
        startView = findViewById(R.id.tv_start);
        endView = findViewById(R.id.tv_end);
        driverTypeView = findViewById(R.id.tv_driver_type);
        TextView driverRatView = findViewById(R.id.tv_driver_rat);
        licenceView = findViewById(R.id.tv_driver_licence);
        vehicleModelView = findViewById(R.id.tv_vehicle_model);
        commitButton = findViewById(R.id.tv_commit);
        passengerListLayout = findViewById(R.id.passenger_list);
        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                OrderListAty.start(DriverRouteDatailedAty.this, strokeId,1);
            }
        });
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Broadcasts the "listrefresh" action before closing.
                sendBroadcast(new Intent("listrefresh"));
                finish();
            }
        });
        telButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity_detailed;
    }

    @Override
    protected DriverRoutePresenter createPresenter() {
        return new DriverRoutePresenter();
    }


    public void planRoute() {
        drawRoute(latitude, longitude);
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        strokeId = getIntent().getIntExtra("strokeId", 0);
        if(!ensureGpsEnabled()){
            return;
        }
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        presenter.enableWifi();
        DialogUtils.setActive(this, true);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Registers two receivers: one for positions, and one for fence events plus a second
        // action.
        registerLocationReceiver();
        geoFenceReceiver = new GeoFenceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.location.apis.geofencedemo.broadcast");
        filter.addAction("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE");
        registerAppReceiver(geoFenceReceiver, filter);
        // The geofence client is set up on the application context before drawRoute adds or
        // removes any fences.
        GDGeoFenceUtil.getInstance().initGeoFenceClient(getApplicationContext());
        // drawRoute later calls releaseNavi every time, and calls initNavi again for statuses 1
        // and 2.
        presenter.initNavi();
        presenter.initMessageHelper();
        presenter.initRouteSearch();
    }

    public void refreshRoute() {
    }

    private void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        locationReceiver = new LocationReceiver();
        registerAppReceiver(locationReceiver, intentFilter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public static void start(Context context, int strokeId) {
        Intent starter = new Intent(context, DriverRouteDatailedAty.class);
        starter.putExtra("strokeId", strokeId);
        // NEW_TASK lets contexts that are not activities start this screen, such as the base
        // context ConfirmOrderAty passes.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        // With no order selected, neither dialling nor advancing does anything.
        if (currentOrder == null) {
            return;
        }
        if (v.getId() == R.id.iv_tel) {
            dialNumber(currentOrder.getContactNumber(),1);
        } else if (v.getId() == R.id.tv_commit) {
            // Maps the strokeStatus band to the step number sent: below 90 sends 1, 90 to 99 sends
            // 2, 100 to 109 sends 3, 110 to 129 sends 4, and 130 or more sends nothing. These are
            // the steps that updateStrokeStatus turns into 90, 100, 110 and 130; for example,
            // status 95 sends 2, which sets 100, so the next click sends 3.
            if(currentOrder.getStrokeStatus()<90){
               presenter.updateOrderStatus(1,currentOrder.getId());
            }else  if(currentOrder.getStrokeStatus()>=90&&currentOrder.getStrokeStatus()<100){
                presenter.updateOrderStatus(2,currentOrder.getId());
            }else  if(currentOrder.getStrokeStatus()>=100&&currentOrder.getStrokeStatus()<110){
                presenter.updateOrderStatus(3,currentOrder.getId());
            }else  if(currentOrder.getStrokeStatus()>=110&&currentOrder.getStrokeStatus()<130){
                presenter.updateOrderStatus(4,currentOrder.getId());
            }else {

            }

        }
    }

    /**
     * 绘制路径
     *
     * @param currentLatitude 当前纬度
     * @param currentLongitude 当前经度
     */
    public void drawRoute(double currentLatitude, double currentLongitude) {
        // If both values are 0, no location has arrived yet.
        if (currentLatitude == 0 && currentLongitude == 0) {
            return;
        }
        // Stops any running navigation and clears the map's overlays; clearing also removes the
        // marker, so the old reference is dropped and updateMarker adds a new one.
        presenter.releaseNavi();
        aMap.clear();
        marker = null;
        // Status 0, and any status other than 1 or 2, only searches a ride route from the order's
        // start to its end.
        if (currentOrder.getOrderStatus() == 0) {
            double startLatitude = Double.parseDouble(currentOrder.getStartLat());
            double startLongitude = Double.parseDouble(currentOrder.getStartLon());
            double endLatitude = Double.parseDouble(currentOrder.getEndLat());
            double endLongitude = Double.parseDouble(currentOrder.getEndLon());
            presenter.searchRideRoute( startLatitude,  startLongitude, endLatitude, endLongitude);
        }else if (currentOrder.getOrderStatus() == 1) {
            // Status 1 navigates from the current position to the pickup point, with a fence of
            // radius 100 whose id is the order id plus "0", so order 42 gives "420". Removing the
            // fence first keeps a single fence per id when drawRoute runs again.
            presenter.initNavi();
            double startLatitude = Double.parseDouble(currentOrder.getStartLat());
            double startLongitude = Double.parseDouble(currentOrder.getStartLon());
            GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getId() + "0");
            GDGeoFenceUtil.getInstance().addGeoFence(startLatitude, startLongitude, 100, currentOrder.getId() + "0");
            presenter.calculateNaviRoute(currentLatitude, currentLongitude,startLatitude, startLongitude);
        }else if(currentOrder.getOrderStatus() == 2){
            // Status 2 navigates to the destination; the pickup fence ("420" for order 42) and any
            // earlier destination fence ("421") are removed before the destination fence is added.
            presenter.initNavi();
            double endLatitude = Double.parseDouble(currentOrder.getEndLat());
            double endLongitude = Double.parseDouble(currentOrder.getEndLon());
            GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getId() + "0");
            GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getId() + "1");
            GDGeoFenceUtil.getInstance().addGeoFence(endLatitude, endLongitude, 100, currentOrder.getId() + "1");
            presenter.calculateNaviRoute(currentLatitude, currentLongitude,endLatitude, endLongitude);
        }else {
            double startLatitude = Double.parseDouble(currentOrder.getStartLat());
            double startLongitude = Double.parseDouble(currentOrder.getStartLon());
            double endLatitude = Double.parseDouble(currentOrder.getEndLat());
            double endLongitude = Double.parseDouble(currentOrder.getEndLon());
            presenter.searchRideRoute( startLatitude,  startLongitude, endLatitude, endLongitude);
        }

    }

    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(intent.getAction())) {
                AMapLocation aMapLocation = intent.getParcelableExtra("result");
                handleLocation(aMapLocation);
            }
        }
    }

    private class GeoFenceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the fence action is acted on here; the other registered action falls through.
            if (intent.getAction().equals("com.location.apis.geofencedemo.broadcast")) {
                Bundle bundle = intent.getExtras();
                bundle.getInt("event");
                bundle.getString("customId");
                bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");
                // The message depends on the current order's status: status 1 shows
                // aboutToArriveOrigin, status 2 shows aboutToArriveDestination, and any other
                // status shows nothing.
                if(currentOrder.getOrderStatus()==1) {
                    presenter.showMessage(getString(R.string.aboutToArriveOrigin));
                }else   if(currentOrder.getOrderStatus()==2) {
                    presenter.showMessage(getString(R.string.aboutToArriveDestination));
                }
                // Removing the fence that fired stops it from showing the message again.
                GDGeoFenceUtil.getInstance().removeGeoFence(fence);
            }
        }
    }

    private void handleLocation(AMapLocation location) {
        // Positions are ignored until an order is selected.
        if (currentOrder != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (firstLocation) {
                firstLocation = false;
                planRoute();
            }
        }
    }

    public void showDriverMarker(LatLng latLng, int currentOrderState) {
        // Always uses marker type 2, whatever state is passed in.
        updateMarker(latLng, 2);
    }

    /**
     * 显示跨城路线详情
     */
    public void showRoute(InterCityRouteDetailed.DataBean data) {
        // Refills the shared list in place so the adapter, which holds this same list, sees the
        // new orders.
        orders.clear();
        orders.addAll(data.getOrders());
        // The passenger layout is only made visible here and is never hidden again in this class.
        if(orders.size()>0){
            passengerListLayout.setVisibility(View.VISIBLE);
        }
        if(orders==null){
            finish();
        }else if(orders.size()<4){
            // 乘客不足4人时补一个空项
            InterCityRouteDetailed.DataBean.OrdersBean invite = new InterCityRouteDetailed.DataBean.OrdersBean();
            // The placeholder carries only strokeId; for example, 2 passengers give 3 items, while
            // 4 or more passengers get no placeholder.
            invite.setStrokeId(strokeId);
            orders.add(invite);
        }
        // The adapter and the horizontal layout manager are created once; later loads only notify
        // the adapter.
        if(passengerAdapter==null){
            layoutManager = new LinearLayoutManager(this);
            passengerList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            passengerAdapter = new RoutePassengerListAdapter(this, orders);
            passengerList.setAdapter(passengerAdapter);
        }else{
            passengerAdapter.notifyDataSetChanged();
        }
        // Picks the order at the adapter's selected position, which must be inside the list; with
        // no passengers loaded, that order is the placeholder.
        currentOrder = orders.get(passengerAdapter.getSelectedPosition());
        showOrder(currentOrder,1);
    }
    public void showOrder(InterCityRouteDetailed.DataBean.OrdersBean order,int navi){
        currentOrder = order;
        // navi 1 redraws the passenger list; any other value skips that step.
        if(navi==1)passengerAdapter.notifyDataSetChanged();
        Glide.with(this).load(currentOrder.getAvatar()).transform(new CircleBitmapTransform(this)).skipMemoryCache(true).into(avatarView);
        timeView.setText(currentOrder.getLinkman());
        startView.setText(currentOrder.getStartAddress());
        endView.setText(currentOrder.getEndAddress());
        // Requires getDriverCarInfo to be non-null; it shows the real name with a fixed driver
        // suffix, then the car model and colour joined by a dot.
        driverTypeView.setText(currentOrder.getDriverCarInfo().getRealName()+"-城际车司机");
        licenceView.setText(currentOrder.getDriverCarInfo().getLicensePlate());
        vehicleModelView.setText(currentOrder.getDriverCarInfo().getCarVersion()+"▪" + currentOrder.getDriverCarInfo().getCarColor());
        updateButtonState(currentOrder.getStrokeStatus());
        // Once a position is known, re-plans the route for the newly shown order; before the first
        // fix, handleLocation does this instead.
        if(!firstLocation){
            planRoute();
        }
    }
    /**
     * 更新路线执行状态
     */
    public void updateStrokeStatus(int mStatus, int orderId) {
        // Applies the step only to the order with the matching id and stops at the first match; an
        // unknown id changes nothing.
        for (InterCityRouteDetailed.DataBean.OrdersBean bean : orders) {
            if(bean.getId()!=orderId){
                continue;
            }
            // The step numbers match those sent by onClick: 1 sets 90, 2 sets 100, 3 sets 110 and
            // 4 sets 130. Any other number leaves the status as it is but still refreshes the
            // button and the list.
            if (mStatus == 1) {
                presenter.showMessage(getString(R.string.chufa));
                bean.setStrokeStatus(90);
            } else if (mStatus == 2) {
                presenter.showMessage(getString(R.string.aboutToShangche));
                bean.setStrokeStatus(100);
            } else if (mStatus == 3) {
                presenter.showMessage(getString(R.string.confirm_passenger_is_on_board));
                bean.setStrokeStatus(110);
            } else if (mStatus == 4) {
                presenter.showMessage(getString(R.string.end_of_the_trip));
                bean.setStrokeStatus(130);
            }
            updateButtonState(bean.getStrokeStatus());
            passengerAdapter.notifyDataSetChanged();
            break;
        }
    }

    private void updateButtonState(int orderState) {
        // Uses the same bands as onClick: below 90, 90 to 99, 100 to 109 and 110 to 129 all get
        // gray_333, while 130 or more shows finished on background_gray1. Only the first band also
        // shows a message.
        if(orderState<90){
            commitButton.setBackgroundResource(R.color.gray_333);
            presenter.showMessage(getString(R.string.be_ready_to_start2));
            commitButton.setText(getString(R.string.be_ready_to_start));
        }else if(orderState>=90&&orderState<100){
            commitButton.setBackgroundResource(R.color.gray_333);
            commitButton.setText(getString(R.string.arrive_passenger_location));
        }else if(orderState>=100&&orderState<110){
            commitButton.setBackgroundResource(R.color.gray_333);
            commitButton.setText(getString(R.string.notarize_arrive));
        }else if(orderState>=110&&orderState<130){
            commitButton.setBackgroundResource(R.color.gray_333);
            commitButton.setText(getString(R.string.arrive_destination));
        }else {
            commitButton.setBackgroundResource(R.color.background_gray1);
            commitButton.setText(getString(R.string.finished));
        }
        // The header title mirrors the button text, so it changes with each step.
        headLayout.setTitle(commitButton.getText().toString());
    }

    /**
     * The single driver marker, reused across updates; drawRoute sets it to null after clearing
     * the map.
     */
    private Marker marker;
    private void updateMarker(LatLng latLng, int markerType) {
        // With no marker yet, one is created only for type 2, using the express_bus icon.
        if (marker == null) {
            MarkerOptions markerOption = new MarkerOptions();
            if (markerType == 2) {
                markerOption.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.express_bus));
                marker = aMap.addMarker(markerOption);
            }
        } else {
            // Type 1 stops navigation and removes the marker before setPosition runs.
            if (markerType == 1) {
                presenter.releaseNavi();
                marker.remove();
            }
            marker.setPosition(latLng);
        }
        // The camera moves even when no marker was created: it jumps to the point at zoom 15 with
        // no tilt or bearing, then animates to the same centre.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }
}
