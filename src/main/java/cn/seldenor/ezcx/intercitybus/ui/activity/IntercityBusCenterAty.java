/*
 * Driver screen for one intercity bus run. start() packs the run's details into intent extras, and
 * disableRefresh reads them back into the header, the seat counts and the commit button. The
 * presenter loads orders for the selected tab and answers through bindOrderData, which refills the
 * order list and redraws the pickup markers. Status changes come back through
 * onOrderStatusChanged. The commit button moves the run from not started (0) to in progress (1) to
 * ended (2). CenterReceiver handles ticket-check broadcasts and background location fixes, and
 * those fixes place and periodically recentre the driver marker.
 */
package cn.seldenor.ezcx.intercitybus.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.NumberUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.MapLinearLayout;
import cn.seldenor.ezcx.intercitybus.R;
import cn.seldenor.ezcx.intercitybus.adapter.IntercityBusOrderAdapter;
import cn.seldenor.ezcx.intercitybus.presenter.IntercityBusCenterPresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际巴士司机端车次主界面
 */
public class IntercityBusCenterAty extends BaseActivity<IntercityBusCenterAty, IntercityBusCenterPresenter> implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private CenterReceiver receiver;

    TabLayout tabLayout;
    RecyclerView recyclerView;
    IntercityBusOrderAdapter orderAdapter;
    /**
     * bindOrderData refills this list in place with clear and addAll. The adapter is built on it,
     * and the commit handler and the start-trip branch read it.
     */
    private ArrayList<IntercityBusOrderBean.DataBean.ListInfoBean> orderList = new ArrayList<>();//订单list

    /**
     * Pickup points from the latest load that carried them. An entry is removed when its passenger
     * boards, so only pending pickups stay on the map.
     */
    private List<IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean> passengerStops = new ArrayList<>();
    /** The pickup markers on the map now: each drawing of the stops takes the previous ones off. */
    private final List<Marker> stopMarkers = new ArrayList<>();
    // 顶部tab标签文字
    private List<String> tabTitles = new ArrayList<>();
    LinearLayoutManager layoutManager;
    ImageView backButton;
    NestedScrollView scrollView;
    MapLinearLayout mapLayout;
    private AMap aMap;
    TextureMapView mapView;
    TextView timeView;
    TextView startAddressView;
    TextView licenseView;
    TextView mileageView;
    TextView endAddressView;
    TextView moreThanView;
    TextView carpoolingView;
    TextView charterView;
    TextView commitButton;

    /**
     * Run state as drawn by updateCommitButton: 0 not started, 1 in progress, 2 ended, 3 closed.
     * It also gates the commit handler and the board and alight actions.
     */
    int orderState = 0;  //该定班车当前状态
    int frequencyId = 0; //当前定班车辆id
    String startAddress;
    String endAddress;
    String licensePlate;
    int estimatedMileage;
    /**
     * Created on the first showLocationMarker call and only moved after that.
     */
    private Marker locationMarker;

    /**
     * Set from the background location broadcast. Both stay 0 until the first fix arrives, which
     * is why firstLocation guards their use.
     */
    private double latitude;
    private double longitude;
    /**
     * Counts location broadcasts between map recentres (see CenterReceiver).
     */
    int refreshCount = 1;
    /**
     * True until the first location fix has been shown. showPassengerMarkers checks it before
     * falling back to the driver's position.
     */
    boolean firstLocation = true;
    int tabType = 1; //1-当前订单 2-已完成 3-全部

    protected MessageHelper toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercitybus_homepage;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // The keys here must match the ones written by start(). A missing extra gives 0 or null.
        frequencyId = getIntent().getIntExtra("frequencyWillmigerlId", 0);
        String time = getIntent().getStringExtra("time");
        timeView.setText(time);
        startAddress = getIntent().getStringExtra("start");
        endAddress = getIntent().getStringExtra("end");
        licensePlate = getIntent().getStringExtra("license");
        getIntent().getStringExtra("starttime");
        estimatedMileage = getIntent().getIntExtra("estimatedMileage", 0);
        startAddressView.setText(startAddress);
        endAddressView.setText(endAddress);
        licenseView.setText(licensePlate);
        // Metres become whole kilometres by integer division first: 12500 becomes 12, and 999
        // becomes 0.
        mileageView.setText(getString(R.string.about) + StringUtil.formatNumber(estimatedMileage / 1000) + getString(R.string.kilometer));
        moreThanView.setText(getString(R.string.intercitybus_more_than) + getIntent().getIntExtra("surplusSeatNum", 0));
        // Booked seats minus one: with SeatNum 7 and surplusSeatNum 3 this shows 7 - 3 - 1 = 3.
        carpoolingView.setText(getString(R.string.intercitybus_carpooling_single) + ((int) NumberUtil.subtract(getIntent().getIntExtra("SeatNum", 0), getIntent().getIntExtra("surplusSeatNum", 0)) - 1));
        charterView.setText(getString(R.string.intercitybus_charter_all) + getIntent().getIntExtra("SeatNum", 0));
        orderState = getIntent().getIntExtra("state", 0);
        // This method reads views assigned in initData, so it depends on initData having run
        // first.
        updateCommitButton(orderState);
        tabTitles.add(getString(R.string.intercitybus_current_order));
        tabTitles.add(getString(R.string.intercitybus_completed_order));
        tabTitles.add(getString(R.string.intercitybus_all_orders));

        // Tabs are added at positions 0, 1 and 2. The tab listener in bindOrderData maps these
        // positions to tabType 1, 2 and 3.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }

        // Reuses an existing map object if one is already held. Otherwise it takes the map from
        // the view found in initData.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // This activity receives marker and map clicks. onMarkerClick consumes every marker tap.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        // Forwards the activity lifecycle to the map view, as AMap's TextureMapView requires.
        // onResume, onPause, onSaveInstanceState and onDestroy do the same.
        mapView.onCreate(savedInstanceState);
        toaster = MessageHelper.getInstance(getApplicationContext());
        receiver = new CenterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intercitybus");
        filter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        // Listens for two actions: the ticket-check broadcast and background location updates.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        if (mapView != null) {
            // Clearing removes all markers before the map view is destroyed. aMap is set to null
            // afterwards.
            aMap.clear();
            aMap = null;
            mapView.onDestroy();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean object = (IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean) marker.getObject();
        // Returning true tells AMap the click is handled, so its default marker behaviour does not
        // run.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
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
        // 重新加载当前tab的订单
        presenter.loadIntercityOrder(frequencyId, tabType);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        scrollView = (NestedScrollView) findViewById(R.id.nsv_view);
        tabLayout = (TabLayout) findViewById(R.id.tabstrip);
        recyclerView = (RecyclerView) findViewById(R.id.rv_bus_order);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.tv_title);
        mapLayout = (MapLinearLayout) findViewById(R.id.ll_map);
        mapView = (TextureMapView) findViewById(R.id.map);
        mapLayout.setScollView(scrollView);
        startAddressView = (TextView) findViewById(R.id.tv_start_address);
        licenseView = (TextView) findViewById(R.id.tv_licence);
        mileageView = (TextView) findViewById(R.id.tv_mileage);
        endAddressView = (TextView) findViewById(R.id.tv_end_address);
        moreThanView = (TextView) findViewById(R.id.tv_ordernum_more_than);
        carpoolingView = (TextView) findViewById(R.id.tv_ordernum_carpooling_single);
        TextView expressmailView = (TextView) findViewById(R.id.tv_ordernum_express_mail_list);
        charterView = (TextView) findViewById(R.id.tv_ordernum_charter_one);
        commitButton = (TextView) findViewById(R.id.intervitybus_commit);
        // The action depends on orderState: 0 asks to start the run, and 1 asks to end it once
        // everyone is off. Other states do nothing.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderState == 0) {
                    //开始行程
                    presenter.changeOrderStatus(frequencyId, 0, 2);
                } else if (orderState == 1) {
                    //完成行程前要保证乘客都已下车
                    for (IntercityBusOrderBean.DataBean.ListInfoBean item : orderList) {
                        // A status below 3 means the passenger has not yet been dropped off. One
                        // such order blocks the request. An empty list goes straight to the end
                        // request.
                        if (item.getOrderStatus() < 3) {
                            ToastSingleUtil.showShort(IntercityBusCenterAty.this, "当前还有乘客未下车，请先将乘客送达目的站点！");
                            return;
                        }
                    }
                    // Order id 0 with code 4 targets the whole run. The reply arrives as
                    // onOrderStatusChanged(…, 4).
                    presenter.changeOrderStatus(frequencyId, 0, 4);
                }
            }
        });
    }

    @Override
    protected IntercityBusCenterPresenter createPresenter() {
        return new IntercityBusCenterPresenter();
    }

    /**
     * Writes each argument under the extra key that disableRefresh reads back. startTime goes
     * under "starttime".
     */
    public static void start(Context context, int frequencyWillmigerlId, String time, String start, String startTime, String end, String license, int
            estimatedMileage, int surplusSeatNum, int seatNum, int state) {
        Intent intent = new Intent(context, IntercityBusCenterAty.class);
        intent.putExtra("frequencyWillmigerlId", frequencyWillmigerlId);
        intent.putExtra("time", time);
        intent.putExtra("start", start);
        intent.putExtra("starttime", startTime);
        intent.putExtra("end", end);
        intent.putExtra("license", license);
        intent.putExtra("estimatedMileage", estimatedMileage);
        intent.putExtra("surplusSeatNum", surplusSeatNum);
        intent.putExtra("SeatNum", seatNum);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * 在地图上展示所有乘客上车点Marker
     */
    private void showPassengerMarkers(List<IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean> passengerStops) {
        // Markers from the previous drawing are removed first so that repeated calls do not stack
        // duplicates.
        for (Marker old : stopMarkers) {
            old.remove();
        }
        stopMarkers.clear();
        // With null or no stops, the else branch may recentre on the driver instead.
        if (null != passengerStops && passengerStops.size() > 0) {
            for (IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean stop : passengerStops) {
                View view = getLayoutInflater().inflate(R.layout.layout_ne_custom_marker_passenger, null);
                TextView bottomText = (TextView) view.findViewById(R.id.tv_desc_of_parking_car);
                bottomText.setText(stop.getStartShuttleAddress());
                MarkerOptions markerOptions = new MarkerOptions();
                // LatLng takes latitude first, then longitude.
                LatLng latLng = new LatLng(stop.getLat(), stop.getLon());
                markerOptions.position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = aMap.addMarker(markerOptions);
                // Attaches the stop bean so a tap can recover it through marker.getObject() in
                // onMarkerClick.
                marker.setObject(stop);
                stopMarkers.add(marker);
            }
        } else if (!firstLocation) {
            //乘客上车点都没有了的话，将地图缩放到司机当前位置（已有定位时）
            showLocationMarker(new LatLng(latitude, longitude));
        }
    }

    /**
     * 添加司机当前位置的mark
     */
    private void showLocationMarker(LatLng latLng) {
        // Creates the driver marker once, then only moves it on later calls.
        if (locationMarker == null) {
            //添加定位图标
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker2));
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(latLng);
        }
        // moveCamera jumps at once to zoom 15 with no tilt or bearing. animateCamera then pans to
        // the same point, keeping that zoom.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Maps run states 0 to 3 to a label and background. Any other value leaves the button as it
     * was.
     */
    private void updateCommitButton(int orderStatus) {
        if (orderStatus == 0) { //未开始
            commitButton.setBackgroundResource(R.drawable.bg_rectangle_black2);
            commitButton.setText("开始行程");
        } else if (orderStatus == 1) { //行程中
            commitButton.setBackgroundResource(R.drawable.bg_rectangle_black2);
            commitButton.setText("结束行程");
        } else if (orderStatus == 2) { //行程结束
            commitButton.setBackgroundResource(R.drawable.bg_rectangle_gray5);
            commitButton.setText("已结束");
        } else if (orderStatus == 3) { //已关闭
            commitButton.setBackgroundResource(R.drawable.bg_rectangle_gray5);
            commitButton.setText("已关闭");
        }
    }

    /**
     * 订单或行程状态改变后刷新界面
     */
    public void onOrderStatusChanged(int orderId, int orderStatus) {
        // Codes match the third argument of changeOrderStatus: 1 boarded, 3 dropped off, 2 trip
        // started, 4 trip ended.
        if (orderStatus == 1) {
            // 已上车：切到第二个tab，并将该乘客从上车点中去除
            tabLayout.getTabAt(1).select();
            presenter.loadIntercityOrder(frequencyId, 2);
            orderAdapter.notifyDataSetChanged();
            // Finds the boarded order's pickup point. The break right after remove stops the
            // for-each before it steps over the changed list.
            for (IntercityBusOrderBean.DataBean.PassengerGetOnLonLatBean bean : passengerStops) {
                if (bean.getOrderId() == orderId) {
                    passengerStops.remove(bean);
                    break;
                }
            }
            showPassengerMarkers(passengerStops);
        } else if (orderStatus == 3) {
            // 已下车：切到第三个tab
            tabLayout.getTabAt(2).select();
            presenter.loadIntercityOrder(frequencyId, 3);
            orderAdapter.notifyDataSetChanged();
        } else if (orderStatus == 2) {
            // 开始行程
            orderState = 1;
            updateCommitButton(orderState);
            orderAdapter.setMode(orderState);
            // Every loaded order is marked status 1 locally without reloading.
            for (IntercityBusOrderBean.DataBean.ListInfoBean bean : orderList) {
                bean.setOrderStatus(1);
                orderAdapter.notifyDataSetChanged();
            }
        } else if (orderStatus == 4) {
            // 结束行程
            orderState = 2;
            updateCommitButton(orderState);
            orderAdapter.setMode(orderState);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定数据
     */
    public void bindOrderData(IntercityBusOrderBean.DataBean data) {
        // A null pickup list keeps the previous stops. An empty list clears them.
        if (null != data.getPassengerGetOnLonLat()) {
            passengerStops.clear();
            passengerStops.addAll(data.getPassengerGetOnLonLat());
        }

        // Markers are redrawn only while the current-orders tab is selected.
        if (tabType == 1)
            showPassengerMarkers(passengerStops);  //展示地图上方所有上车点的Marker

        if (null != data.getListInfo()) {
            orderList.clear();
            orderList.addAll(data.getListInfo());
        }

        // recyclerview显示订单列表
        if (orderAdapter == null) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            orderAdapter = new IntercityBusOrderAdapter(this, orderList, orderState, R.layout.item_bus_order);
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.setOnClickListener(new IntercityBusOrderAdapter.OnOrderActionListener() {
                @Override
                public void onCallClick(String phone, int position) {
                    dialNumber(phone, position);
                }

                @Override
                public void onReceiveClick(int orderId, int state) {
                    // Board and alight actions are ignored until the run has started. Item state 1
                    // sends code 1 (board), and state 2 sends code 3 (drop off).
                    if (orderState != 0) {
                        if (state == 1) {
                            // 上车
                            presenter.changeOrderStatus(frequencyId, orderId, 1);
                        } else if (state == 2) {
                            // 下车
                            presenter.changeOrderStatus(frequencyId, orderId, 3);
                        }
                    }
                }

                @Override
                public void onDetailClick(int orderId) {
                    BusDetailedAty.start(getBaseContext(), orderId, frequencyId, orderState);
                }
            });
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        //tab标签切换
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 become tabType 1, 2 and 3, and the presenter is asked
                // for that tab's orders.
                if (tab.getPosition() == 0) {
                    tabType = 1;
                } else if (tab.getPosition() == 1) {
                    tabType = 2;
                } else {
                    tabType = 3;
                }
                presenter.loadIntercityOrder(frequencyId, tabType);
                layoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    protected class CenterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("intercitybus")) {
                toaster.speak("验票成功");
                // 验票成功：跳到已完成标签栏
                tabLayout.getTabAt(1).select();
                presenter.loadIntercityOrder(frequencyId, 2);
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
            }
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(intent.getAction())) {
                // Reads the AMapLocation stored in the "result" extra. Its coordinates are kept
                // even when the map is not recentred.
                AMapLocation aMapLocation = intent.getParcelableExtra("result");
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // Only the first fix recentres at once. Later fixes wait for the counter below.
                if (firstLocation) {
                    showLocationMarker(new LatLng(latitude, longitude));
                    firstLocation = false;
                }
                refreshCount++;
                //每收到20次定位刷新一次地图位置
                if (refreshCount == 20) {
                    refreshCount = 0;
                    showLocationMarker(new LatLng(latitude, longitude));
                }
            }
        }
    }
}
