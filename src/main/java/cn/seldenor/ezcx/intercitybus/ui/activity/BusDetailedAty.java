/*
 * Shows one intercity bus order to the driver over an AMap map: passenger, times, stations, price,
 * verification and a status button. Setup in disableRefresh reads the order ids from the launching
 * intent, configures the map, registers for EventBus and for geofence and background-location
 * broadcasts, and prepares the presenter's navigation, speech and route search. Each onResume asks
 * the presenter to load the order, and setOrderInfo stores it and redraws the text through
 * refreshView. The first location fix after an order is present calls drawRoute, which picks the
 * pickup or drop-off point by orderStatus, fences it and plans a drive route.
 */
package cn.seldenor.ezcx.intercitybus.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.ui.NavigateActivity;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.GDGeoFenceUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.intercitybus.R;
import cn.seldenor.ezcx.intercitybus.presenter.BusDetailedPresenter;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusDetailedAty extends BaseActivity<BusDetailedAty, BusDetailedPresenter> implements View.OnClickListener {

    HeadLayout headLayout;
    TextView timeText;
    TextView personText;
    TextView startStationText;
    TextView startAddressText;
    TextView endStationText;
    TextView endAddressText;
    ImageView telImage;
    ImageView navigationImage;
    TextView priceText;
    TextView verifyText;
    TextView receiveText;
    TextView evidenceText;
    TextView navigationText;
    TextureMapView mapView;

    /**
     * Copied from the "state" extra; when it is 0, refreshView greys out the verify and receive
     * texts whatever the order status is.
     */
    int state;
    private IntercityBusOrderBean.DataBean.ListInfoBean orderInfo;//班线返回实体详情
    /**
     * True until the first background location fix arrives after an order is loaded; it makes
     * onLocationUpdate plan the route once only.
     */
    private boolean firstLocate = true;
    int frequencyId = 0;
    private int orderId;
    /**
     * Last known driver position, 0 until a fix is received; drawRoute treats 0,0 as no position
     * and does nothing.
     */
    public double latitude;
    public double longitude;
    private AMap map;
    /**
     * Created lazily by updateMarker the first time it is called with type 2.
     */
    private Marker marker;
    /**
     * Kept so onDestroy can unregister it; it stays null if the GPS check stops setup early, and
     * onDestroy checks for that.
     */
    private GeoBroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detailed;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // Returning here skips all later setup, so map, receiver and the presenter's navigation
        // stay uninitialised and onDestroy must cope with nulls.
        if (!ensureGpsEnabled()) return;
        state = getIntent().getIntExtra("state", 0);
        frequencyId = getIntent().getIntExtra("frequencyWillmigerlId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        // The map is fetched once and reused, so a repeat call keeps the same AMap instance.
        if (map == null) {
            map = mapView.getMap();
        }
        presenter.enableWifi();
        DialogUtils.setActive(this, true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setLogoBottomMargin(-50);//隐藏
        map.getUiSettings().setZoomControlsEnabled(true);//设置放大按钮显示
        map.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
        // Registration needs at least one @Subscribe method on this class, which onEventMainThread
        // provides; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        receiver = new GeoBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.location.apis.geofencedemo.broadcast");
        filter.addAction("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE");
        filter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        // One receiver serves all three actions; GeoBroadcastReceiver branches on the action
        // string.
        registerReceiver(receiver, filter);
        GDGeoFenceUtil.getInstance().initGeoFenceClient(getApplicationContext());
        presenter.initNavi();
        presenter.initSpeech();
        presenter.initRouteSearch();
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 3 and 4 are the final arguments navigateToTarget passes to NavigateActivity for
        // pickup and drop-off, so each result resumes in-app route planning toward the same point.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The one-second delay lets the returning screen settle before navigation is
            // re-initialised; the coordinates are parsed from strings, so a malformed value throws
            // NumberFormatException.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.initNavi();
                    presenter.planDriveRoute(latitude, longitude, Double.parseDouble(orderInfo.getStartShuttleLat()), Double.parseDouble(orderInfo.getStartShuttleLon()));
                }
            }, 1000);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.initNavi();
                    presenter.planDriveRoute(latitude, longitude, Double.parseDouble(orderInfo.getEndShuttleLat()), Double.parseDouble(orderInfo.getEndShuttleLon()));
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Clicks before the order has loaded are ignored, since every branch below reads
        // orderInfo.
        if (orderInfo == null) return;
        if (vId == R.id.tv_receive) {
            // Status 1 sends code 1 and status 2 sends code 3; advanceOrderStatus maps these same
            // codes to statuses 2 and 4. Other statuses send nothing.
            if (orderInfo.getOrderStatus() == 1) {
                presenter.updateOrderStatus(frequencyId, orderId, 1);
            } else if (orderInfo.getOrderStatus() == 2) {
                presenter.updateOrderStatus(frequencyId, orderId, 3);
            }
        } else if (vId == R.id.tv_evidence) {
            // 无操作
        } else if (vId == R.id.iv_navigation) {
            navigateToTarget();
        } else if (vId == R.id.iv_tel) {
            // Prefers the contact number and falls back to the user's mobile when the contact
            // number is empty.
            dialNumber(StringUtil.isEmpty(orderInfo.getContactNumber()) ? orderInfo.getUserMobile() : orderInfo.getContactNumber(), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must be non-null before the next line runs; it is assigned only in initData.
        ButterKnife.bind(this);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters even when the GPS check stopped setup before register was called.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Clears overlays before the view is destroyed. After this, getMap returns null. The map is
        // null when the GPS check in disableRefresh stopped the setup.
        if (map != null) {
            //先清理地图上的覆盖图层
            map.clear();
            map = null;
        }
        //调用mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，暂停地图
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
        mapView.onResume();
        // The order reloads on every resume, including the return from NavigateActivity, so the
        // view picks up status changes; 0 means the launching intent carried no orderId.
        if (orderId != 0) {
            presenter.loadOrderInfo(frequencyId, 0, orderId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        ImageView headImage = (ImageView) findViewById(R.id.iv_ima);
        timeText = (TextView) findViewById(R.id.tv_time);
        personText = (TextView) findViewById(R.id.tv_person);
        startStationText = (TextView) findViewById(R.id.tv_startpoint);
        startAddressText = (TextView) findViewById(R.id.tv_start_address);
        endStationText = (TextView) findViewById(R.id.tv_endpoint);
        endAddressText = (TextView) findViewById(R.id.tv_end_address);
        telImage = (ImageView) findViewById(R.id.iv_tel);
        navigationImage = (ImageView) findViewById(R.id.iv_navigation);
        priceText = (TextView) findViewById(R.id.tv_price);
        verifyText = (TextView) findViewById(R.id.tv_verifyinfo);
        receiveText = (TextView) findViewById(R.id.tv_receive);
        evidenceText = (TextView) findViewById(R.id.tv_evidence);
        navigationText = (TextView) findViewById(R.id.tv_navigation);
        mapView = (TextureMapView) findViewById(R.id.map);

        // Every listener routes to onClick, which acts by view id.
        telImage.setOnClickListener(this);
        navigationImage.setOnClickListener(this);
        verifyText.setOnClickListener(this);
        receiveText.setOnClickListener(this);
        evidenceText.setOnClickListener(this);
        navigationText.setOnClickListener(this);

    }

    /**
     * Returns null before disableRefresh fetches the map and after onDestroy clears it.
     */
    public AMap getMap() {
        return map;
    }

    /**
     * Uses the last stored position; drawRoute ignores it while it is still 0,0.
     */
    public void planRouteFromCurrent() {
        drawRoute(latitude, longitude);
    }

    public void navigateToTarget() {
        // Any running navigation is stopped before the separate navigation screen opens.
        presenter.stopNavi();
        // Only statuses 1 (heading to pickup) and 2 (heading to drop-off) open navigation; other
        // statuses do nothing, matching refreshView, which shows the icon only for 1 and 2.
        if (orderInfo.getOrderStatus() == 1) {
            NavigateActivity.start(this, latitude, longitude, Double.parseDouble(orderInfo.getStartShuttleLat()), Double.parseDouble(orderInfo.getStartShuttleLon()), 1, 3);
        } else if (orderInfo.getOrderStatus() == 2) {
            NavigateActivity.start(this, latitude, longitude, Double.parseDouble(orderInfo.getEndShuttleLat()), Double.parseDouble(orderInfo.getEndShuttleLon()), 2, 4);
        }
    }

    private void updateMarker(LatLng latLng, int type) {
        // A marker is created only for type 2; with no marker and another type, just the camera
        // moves.
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions();//初始化markerOptions，用于添加到地图上
            if (type == 2) {
                markerOptions.position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.express_bus));
                marker = map.addMarker(markerOptions);
            }
        } else {
            // For type 1 the existing marker is removed and navigation is stopped before the
            // position update.
            if (type == 1) {
                presenter.stopNavi();
                marker.remove();
            }
            marker.setPosition(latLng);
        }
        //屏幕中心在定位的经纬度上
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
        map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 上下车点确认
     */
    public void advanceOrderStatus(int states) {
        // Updates the local copy without reloading: code 1 gives status 2 and code 3 gives status
        // 4. Any other code leaves the status as is but still redraws.
        if (states == 1) {
            orderInfo.setOrderStatus(2);
        } else if (states == 3) {
            orderInfo.setOrderStatus(4);
        }
        refreshView();
    }

    @Override
    protected BusDetailedPresenter createPresenter() {
        return new BusDetailedPresenter();
    }

    /**
     * The extra keys must match those read in disableRefresh. FLAG_ACTIVITY_NEW_TASK lets callers
     * that are not activities start this screen.
     */
    public static void start(Context mContext, int orderId, int frequencyWillmigerlId, int state) {
        Intent intent = new Intent(mContext, BusDetailedAty.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("frequencyWillmigerlId", frequencyWillmigerlId);
        intent.putExtra("state", state);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OkhttpBean bean) {

    }

    public void updateCarMarker(LatLng latLng, int flag) {
        // flag is not used; type 2 makes sure a missing marker gets created.
        updateMarker(latLng, 2);
    }

    private class GeoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A geofence hit speaks the arrival prompt for the current leg, then removes the fence
            // that fired.
            if (intent.getAction().equals("com.location.apis.geofencedemo.broadcast")) {
                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                String fencename = bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");
                if (orderInfo.getOrderStatus() == 1) {
                    presenter.speak(getString(R.string.aboutToArriveOrigin));
                } else if (orderInfo.getOrderStatus() == 2) {
                    presenter.speak(getString(R.string.aboutToArriveDestination));
                }
                GDGeoFenceUtil.getInstance().removeGeoFence(fence);
            }
            // Background location results arrive as an AMapLocation extra named "result".
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(intent.getAction())) {
                AMapLocation location = intent.getParcelableExtra("result");
                onLocationUpdate(location);
            }

        }

    }


    private void onLocationUpdate(AMapLocation location) {
        // Fixes are dropped until an order is loaded, because drawRoute reads orderInfo; the first
        // fix after that plans the route once.
        if (orderInfo != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (firstLocate) {
                firstLocate = false;
                planRouteFromCurrent();
            }
        }
    }


    public void drawRoute(double startLatitude, double startLongitude) {
        // Runs if either coordinate is non-zero, so a position of exactly 0,0 counts as no fix.
        if (startLatitude != 0 || startLongitude != 0) {
            presenter.stopNavi();
            // Statuses 0 and anything above 2 draw the station-to-station route, pickup to
            // drop-off; only 1 and 2 fence a point and plan a drive route from the driver.
            if (orderInfo.getOrderStatus() == 0) {
                double endLatitude = Double.parseDouble(orderInfo.getStartShuttleLat());
                double endLongitude = Double.parseDouble(orderInfo.getStartShuttleLon());
                double stayLatitude = Double.parseDouble(orderInfo.getEndShuttleLat());
                double stayLongitude = Double.parseDouble(orderInfo.getEndShuttleLon());
                presenter.drawStationRoute(endLatitude, endLongitude, stayLatitude, stayLongitude);
            } else if (orderInfo.getOrderStatus() == 1) {
                presenter.initNavi();
                double endLatitude = Double.parseDouble(orderInfo.getStartShuttleLat());
                double endLongitude = Double.parseDouble(orderInfo.getStartShuttleLon());
                // Fence ids are the order id with a suffix: order 57 gives "570" for pickup and
                // "571" for drop-off. The id is removed before it is re-added, so each call
                // registers the fence afresh.
                GDGeoFenceUtil.getInstance().removeGeoFence(orderInfo.getOrderId() + "0");
                // Pickup fence of radius 100; when it fires, GeoBroadcastReceiver announces the
                // arrival.
                GDGeoFenceUtil.getInstance().addGeoFence(endLatitude, endLongitude, 100, orderInfo.getOrderId() + "0");
                presenter.planDriveRoute(startLatitude, startLongitude, endLatitude, endLongitude);
            } else if (orderInfo.getOrderStatus() == 2) {
                presenter.initNavi();
                double endLatitude = Double.parseDouble(orderInfo.getEndShuttleLat());
                double endLongitude = Double.parseDouble(orderInfo.getEndShuttleLon());

                // On the drop-off leg both fences are cleared first, so only the drop-off fence
                // "…1" stays active.
                GDGeoFenceUtil.getInstance().removeGeoFence(orderInfo.getOrderId() + "0");//注销上车点电子围栏
                GDGeoFenceUtil.getInstance().removeGeoFence(orderInfo.getOrderId() + "1");//注销下车点电子围栏
                GDGeoFenceUtil.getInstance().addGeoFence(endLatitude, endLongitude, 100, orderInfo.getOrderId() + "1");
                presenter.planDriveRoute(startLatitude, startLongitude, endLatitude, endLongitude);
            } else {
                double endLatitude = Double.parseDouble(orderInfo.getStartShuttleLat());
                double endLongitude = Double.parseDouble(orderInfo.getStartShuttleLon());
                double stayLatitude = Double.parseDouble(orderInfo.getEndShuttleLat());
                double stayLongitude = Double.parseDouble(orderInfo.getEndShuttleLon());
                presenter.drawStationRoute(endLatitude, endLongitude, stayLatitude, stayLongitude);
            }
        }

    }

    public void onDataRefresh() {
    }

    public void onValueChanged(float value, int flag) {
    }

    public void setOrderInfo(IntercityBusOrderBean.DataBean.ListInfoBean order) {
        // A null order keeps the previously loaded order, and the view is redrawn from it either
        // way.
        if (order != null) {
            this.orderInfo = order;
        }
        refreshView();
    }

    /**
     * 刷新数据显示页面文字
     */
    private void refreshView() {
        // With no shuttle time, the scheduled time is cut to its first five characters ("08:30:00"
        // becomes "08:30"), so frequencyTime must have at least five characters. Either way the
        // time is highlighted at size 25 in the app colour.
        if (orderInfo.getShuttleTime() == 0) {
            timeText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, R.color.app_color, 25, getString(R.string.departure_time) + "\n" + orderInfo.getFrequencyTime().substring(0, 5), new String[]{orderInfo.getFrequencyTime().substring(0, 5)}));
        } else {
            timeText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, R.color.app_color, 25, getString(R.string.pick_him_time) + "\n" + DateUtil.formatTime(orderInfo.getShuttleTime()), new String[]{DateUtil.formatTime(orderInfo.getShuttleTime())}));
        }
        personText.setText(orderInfo.getContactName() + "   " + orderInfo.getSeatNum() + getString(R.string.p_people));
        // An empty contact name falls back to the nickname for both the title and the person line;
        // the text set just above is always overwritten here.
        if (StringUtil.isEmpty(orderInfo.getContactName())) {
            headLayout.setTitle(orderInfo.getNickName());
            personText.setText(orderInfo.getNickName() + "   " + orderInfo.getSeatNum() + getString(R.string.p_people));
        } else {
            headLayout.setTitle(orderInfo.getContactName());
            personText.setText(orderInfo.getContactName() + "   " + orderInfo.getSeatNum() + getString(R.string.p_people));
        }
        if (orderInfo.getOrderStatus() == 1 || orderInfo.getOrderStatus() == 2) {
            navigationImage.setVisibility(View.VISIBLE);
        } else {
            navigationImage.setVisibility(View.GONE);
        }
        startStationText.setText(orderInfo.getStartStationName());
        endStationText.setText(orderInfo.getEndStationName());
        priceText.setText("¥" + orderInfo.getPrice());
        startAddressText.setText("(" + getString(R.string.get_on_the_bus_address) + orderInfo.getStartShuttleAddress() + ")");
        endAddressText.setText("(" + getString(R.string.get_the_address) + orderInfo.getEndShuttleAddress() + ")");
        // When state is 0 verification is shown disabled. Otherwise it follows isVerify, and a
        // value other than 0 or 1 leaves the previous text.
        if (state == 0) {
            verifyText.setText(getString(R.string.unverified));
            verifyText.setTextColor(getResources().getColor(R.color.gray_999));
            verifyText.setEnabled(false);
        } else {
            if (orderInfo.getIsVerify() == 0) {
                verifyText.setText(getString(R.string.unverified));
                verifyText.setTextColor(getResources().getColor(R.color.red_pressed));
                verifyText.setEnabled(true);
            } else if (orderInfo.getIsVerify() == 1) {
                verifyText.setText(getString(R.string.authenticated));
                verifyText.setTextColor(getResources().getColor(R.color.gray_999));
                verifyText.setEnabled(false);
            }
        }


        // Status 2 sets only the text, so the colour stays as set by the previous refresh or the
        // layout.
        if (state == 0) {
            receiveText.setText(getString(R.string.intercitybus_received_the_passengers0));
            receiveText.setTextColor(getResources().getColor(R.color.gray_999));
        } else {
            if (orderInfo.getOrderStatus() == 0) {
                receiveText.setText(getString(R.string.intercitybus_received_the_passengers0));
                receiveText.setTextColor(getResources().getColor(R.color.gray_666));
            } else if (orderInfo.getOrderStatus() == 1) {
                receiveText.setText(getString(R.string.intercitybus_received_the_passengers));
                receiveText.setTextColor(getResources().getColor(R.color.gray_666));
            } else if (orderInfo.getOrderStatus() == 2) {
                receiveText.setText(getString(R.string.intercitybus_received_the_passengers2));
            } else if (orderInfo.getOrderStatus() == 3) {
                receiveText.setText(getString(R.string.intercitybus_received_the_passengers3));
                receiveText.setTextColor(getResources().getColor(R.color.gray_999));
            } else if (orderInfo.getOrderStatus() == 4) {
                receiveText.setText(getString(R.string.order_status_four));
                receiveText.setTextColor(getResources().getColor(R.color.gray_999));
            } else if (orderInfo.getOrderStatus() == 5) {
                receiveText.setText(getString(R.string.order_status_five));
                receiveText.setTextColor(getResources().getColor(R.color.gray_999));
            }
        }
    }
}
