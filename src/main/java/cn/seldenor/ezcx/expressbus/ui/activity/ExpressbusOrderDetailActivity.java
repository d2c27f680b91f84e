/*
 * Runs a driver's in-trip order screen: it shows the current passenger, a map with route,
 * geofences and track, and one sliding action control whose label and target follow the current
 * order's stroke status. Location callbacks pass through handleLocation to updateLocation, which
 * store the coordinates, report mileage after boarding and, for some orders, pull track points
 * from Redis on a background thread. Server messages arrive as EventBus OkhttpBean events, and
 * socket requests go out as broadcasts limited to this app's package. Slider releases call
 * presenter methods, and public methods such as setOrders, confirmPassengerBoard, onError and
 * updateDistanceTime take results back in. The shared state is orders plus currentOrder, which
 * several paths replace before calling updateOrderView; disableRefresh registers receivers,
 * EventBus, the mileage service and timers, and onDestroy tears them down.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.model.entity.ConnectionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.JedisBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ObtainPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.ui.NavigateActivity;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.AuthParamUtil;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.GDGeoFenceUtil;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.NumberUtil;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.mileageutil.OnMileageInfoListener;
import cn.seldenor.ezcx.client.apublic.utils.mileageutil.MileageCalculationCoreManager;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.client.apublic.widget.SlideLockView;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusOrderDetailPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import redis.clients.jedis.Jedis;

/**
 * 快巴司机端--订单详情
 */
public class ExpressbusOrderDetailActivity extends BaseActivity<ExpressbusOrderDetailActivity, ExpressbusOrderDetailPresenter> implements
        View.OnClickListener, OnMileageInfoListener,
        AMapLocationListener, AMap.OnMapLoadedListener,
        AMap.OnMapClickListener  {

    /**
     * The map view's lifecycle is forwarded to it by hand from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Stroke id taken from the launch extra, or from preference "mStrokeId" in onResume; it keys
     * the Redis track list, the status preference and every loadStroke call.
     */
    private int strokeId = 0;
    /**
     * Rebuilt from scratch on each location callback in handleLocation, so it only ever holds the
     * latest callback's description.
     */
    StringBuilder locationLog = new StringBuilder();//记录定位信息
    private LinearLayout bottomLayout;
    private FrameLayout slideLayout;
    private GeoFenceReceiver geoFenceReceiver;
    private HeadLayout headLayout;
    private LinearLayout bottomLayoutTop;
    private LinearLayout bottomPriceLayout;
    private TextView priceText;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private TextView startText;
    private TextView destinationText;
    private ImageView phoneButton;
    private ImageView privateMsgButton;
    private ImageView naviButton;
    private TextView addressText;
    private TextView durationText;
    private TextView distanceText;
    private TextView arriveTimeText;
    /**
     * Animates the vehicle icon along the track points added by the latest Redis read, in
     * drawTrack.
     */
    SmoothMoveMarker smoothMarker;
    /**
     * Orders of the current stroke; setOrders replaces its contents, while cancellation, the
     * continue broadcast and activity results remove entries from it.
     */
    private List<OrdersBean> orders;
    /**
     * The order the screen shows; status updates look it up in orders with indexOf, so it is
     * expected to be one of that list's elements.
     */
    private OrdersBean currentOrder;
    private FrameLayout arriveStartLayout;
    private SlideLockView arriveStartSlider;
    private TextView arriveStartText;
    private FrameLayout confirmAboardLayout;
    private SlideLockView confirmAboardSlider;
    private TextView confirmAboardText;
    private FrameLayout arriveDestinationLayout;
    private SlideLockView arriveDestinationSlider;
    private TextView arriveDestinationText;
    /**
     * True until the first location fix of a non-type-7 order; while true, updateOrderView skips
     * refreshRoute and setOrders marks the camera pending.
     */
    private boolean firstLocate = true;
    /**
     * Marks that a location upload is owed; updateDistanceTime consumes it once by uploading the
     * current coordinates through navigationHelper.
     */
    private boolean cameraPending;
    /**
     * Trip mileage, set by onMileageChanged, setOrders and submitDestinationArrival;
     * reportDistance receives it cast to int, so 1234.8 is sent as 1234.
     */
    private float distance;
    /**
     * Created with the activity, so it posts to the main thread; it drives the one-second retry in
     * checkLocationReady.
     */
    private Handler handler = new Handler();
    protected MessageHelper messageHelper;
    private OrderStatusReceiver orderStatusReceiver;
    String distanceValue;
    String durationValue;
    private StringBuilder distanceBuilder;
    private StringBuilder durationBuilder;
    /**
     * Last fix; stays 0 until a location arrives, and the submit methods treat a 0 coordinate as
     * having no fix.
     */
    public double latitude;
    public double longitude;
    public String address;
    private MileageCalculationCoreManager navigationHelper;
    /**
     * Non-null only while the 30-second status poll is scheduled.
     */
    private Timer refreshTimer;
    private Gson gson;
    private Marker locationMarker;
    /**
     * Kept in a field so the same instance can be removed from handler before each repost and in
     * onDestroy.
     */
    private Runnable retryRunnable;
    /**
     * Set to 1 when the origin fence fires before status 100 and to 2 when the destination fence
     * fires.
     */
    int arriveState;
    /**
     * Every track point drawn so far; newTrackPoints holds only those added by the latest Redis
     * read.
     */
    List<LatLng> trackPoints = new ArrayList<LatLng>();
    List<LatLng> newTrackPoints = new ArrayList<LatLng>();
    /**
     * Number of Redis list entries already consumed, so the next read starts after them.
     */
    int trackIndex = 0;
    /**
     * Opened lazily in loadTrackFromRedis and closed in closeJedis; both methods are synchronized
     * on the activity, so a close cannot run in the middle of a read.
     */
    private Jedis jedis;
    LatLng lastPoint;
    String priceValue = "0.00";
    /**
     * Stops a passenger cancel from being handled twice: set when one is processed and cleared
     * when its dialog is confirmed.
     */
    boolean cancelHandled = false;
    /**
     * Counts price messages to throttle how often priceText changes; see onEventMainThread.
     */
    int priceCount = 0;
    /**
     * Becomes 1 once setOrders sees an order with is_service 1 and is not reset in this class; it
     * is passed on to the evaluation screen.
     */
    int serviceFlag = 0;
    private MarkerAnimator markerAnimator;
    /**
     * Read from preference "morderType" in disableRefresh; 0 together with a pooled order makes
     * setOrders start the socket online check.
     */
    private int orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_eb_order_detail;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        presenter.initMapNavi();
        presenter.initTts();
        orderType = (int) SPUtils.get(getBaseContext(), "morderType", 0);
        DialogUtils.setActive(this,true);
        // mapView is found in initData, so initData has to have run before this point.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        markerAnimator = new MarkerAnimator(this);
        if (markerAnimator != null) {
            markerAnimator.start();
        }
        // Registration lets onEventMainThread receive OkhttpBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // OrderStatusReceiver acts on connectivity changes, navigation info updates and
        // REQUEST_FIRM_BILL.
        orderStatusReceiver = new OrderStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.seldenor.xixiandriver.EXPRESSNUS_ORDER_DETAIL");
        filter.addAction("cn.seldenor.xixiandriver.ACTION_NAVIGATE_INFO_UPDATE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("REQUEST_FIRM_BILL");
        registerReceiver(orderStatusReceiver, filter);
        // The second receiver takes geofence hits and the continue broadcast.
        geoFenceReceiver = new GeoFenceReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.location.apis.geofencedemo.broadcast");
        filter1.addAction("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE");
        registerReceiver(geoFenceReceiver, filter1);
        GDGeoFenceUtil.getInstance().initGeoFenceClient(getApplicationContext());
        presenter.clearRoute();
        presenter.startLocation();
        smoothMarker = new SmoothMoveMarker(aMap);

        //导航配置
        navigationHelper = new MileageCalculationCoreManager(getApplicationContext(), MileageCalculationCoreManager.MODE.MODE_ORIGIN, this);
        navigationHelper.setForceOpenWifi(false);
        navigationHelper.startService();

        orders = new ArrayList<>();
        strokeId = getIntent().getIntExtra("strokeId", 0);
        // onResume reads the id only from preferences, so a non-zero extra is stored first; a 0
        // extra leaves whatever id was stored before.
        if (strokeId != 0) {
            SPUtils.put(getBaseContext(), "mStrokeId", strokeId);
        }
        boolean inactive = ensureGpsEnabled();
    }

    @Override
    protected void initData() {
        super.initData();

        mapView = (MapView) findViewById(R.id.map);
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        startText = (TextView) findViewById(R.id.tv_start);
        destinationText = (TextView) findViewById(R.id.tv_end);
        phoneButton = (ImageView) findViewById(R.id.iv_phone);
        privateMsgButton = (ImageView) findViewById(R.id.iv_private_msg);
        naviButton = (ImageView) findViewById(R.id.iv_navi);
        addressText = (TextView) findViewById(R.id.tv_arrive_address);
        durationText = (TextView) findViewById(R.id.tv_duration);

        //滑动
        arriveStartLayout = (FrameLayout) findViewById(R.id.fl_slv1);
        arriveStartSlider = (SlideLockView) findViewById(R.id.tv_arrive_start_location);
        arriveStartText = (TextView) findViewById(R.id.tv_arrive_start_text);
        confirmAboardLayout = (FrameLayout) findViewById(R.id.fl_slv2);
        confirmAboardSlider = (SlideLockView) findViewById(R.id.tv_confirm_aboard);
        confirmAboardText = (TextView) findViewById(R.id.tv_confirm_aboard_text);
        arriveDestinationLayout = (FrameLayout) findViewById(R.id.fl_slv3);
        arriveDestinationSlider = (SlideLockView) findViewById(R.id.tv_arrive_destination);
        arriveDestinationText = (TextView) findViewById(R.id.tv_arrive_destination_text);

        priceText = (TextView) findViewById(R.id.tv_price);
        bottomPriceLayout = (LinearLayout) findViewById(R.id.ll_bottom_price);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        WebView webView = (WebView) findViewById(R.id.webview);

        arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time);

        bottomLayout = (LinearLayout) findViewById(R.id.uuuu);
        slideLayout = (FrameLayout) findViewById(R.id.fl_slv);
        bottomLayoutTop = (LinearLayout) findViewById(R.id.express_orderdetail_top);

        //判断客服功能是否开启
        Boolean isTim = (Boolean) SPUtils.get(getApplicationContext(), "timconfig", false);
        if (!isTim) {
            privateMsgButton.setVisibility(View.GONE);
        }

        phoneButton.setOnClickListener(this);
        privateMsgButton.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        arriveStartSlider.setOnReleasedListener(new SlideLockView.OnReleasedListener() {

            @Override
            public void onReleased(int id, int keepLength, int curLeft, int direction) {
                // The start slider serves three steps, and its label, set by updateOrderView from
                // the same string resources, picks the action: arrive at passenger submits,
                // collection opens the bill screen, evaluate opens evaluation except for order
                // type 7.
                if (getString(R.string.arrive_passenger_location).equals(arriveStartText.getText().toString())) {
                    if (SocketStateHolder.getInstance().getState() == 1) {
                        submitArriveStart();
                    } else {
                        presenter.loadStroke(strokeId);
                    }
                } else if (getString(R.string.to_collection).equals(arriveStartText.getText().toString())) {
                    openConfirmBill();
                } else if (getString(R.string.to_evaluate).equals(arriveStartText.getText().toString())) {
                    if (currentOrder.getOrder_type() != 7) {
                        openEvaluating();
                    }
                }
            }
        });
        confirmAboardSlider.setOnReleasedListener(new SlideLockView.OnReleasedListener() {
            @Override
            public void onReleased(int id, int keepLength, int curLeft, int direction) {
                // Confirm-aboard and arrive-destination sliders follow the same rule: submit on
                // socket state 1, otherwise reload the stroke.
                if (SocketStateHolder.getInstance().getState() == 1) {
                    submitConfirmAboard();
                } else {
                    presenter.loadStroke(strokeId);
                }
            }
        });
        arriveDestinationSlider.setOnReleasedListener(new SlideLockView.OnReleasedListener() {
            @Override
            public void onReleased(int id, int keepLength, int curLeft, int direction) {
                if (SocketStateHolder.getInstance().getState() == 1) {
                    submitDestinationArrival();
                } else {
                    presenter.loadStroke(strokeId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        strokeId = (int) SPUtils.get(getBaseContext(), "mStrokeId", 0);
        if (strokeId != 0){
            presenter.loadStroke(strokeId);
        }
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
    public void onClick(View view) {
        // Buttons do nothing until an order is loaded.
        if (currentOrder == null) {
            return;
        }
        if (view.getId() == R.id.iv_navi) {
            openNavigation();
        } else if (view.getId() == R.id.iv_phone) {
            // Number choice: axb_mobile dialled with mode 2 when present, else change_mobile, else
            // mobile, both with mode 1.
            if (!StringUtil.isEmpty(currentOrder.getAxb_mobile())) {
                dialNumber(currentOrder.getAxb_mobile(), 2);
            } else {
                if (!StringUtil.isEmpty(currentOrder.getChange_mobile())) {
                    dialNumber(currentOrder.getChange_mobile(), 1);
                } else {
                    dialNumber(currentOrder.getMobile(), 1);
                }
            }
        } else if (view.getId() == R.id.iv_private_msg) {
            // Opens a C2C chat keyed by the passenger's mobile with the nickname shown.
            Intent intent = (Intent) ActivityRouter.route(this, "activity://app.ChatActivity");
            intent.putExtra("identify", currentOrder.getMobile());
            intent.putExtra("nickName", currentOrder.getNickname());  //联系人Nickname
            intent.putExtra("type", TIMConversationType.C2C);    //会话类型
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // mapView must already be assigned when super.onCreate returns, since it is used right
        // after.
        mapView.onCreate(savedInstanceState);
        messageHelper = MessageHelper.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (navigationHelper != null) {
            navigationHelper.stopService();
            navigationHelper.onDestroy();
            navigationHelper = null;
        }
        if (orderStatusReceiver != null) {
            unregisterReceiver(orderStatusReceiver);
            orderStatusReceiver = null;
        }
        if (geoFenceReceiver != null) {
            unregisterReceiver(geoFenceReceiver);
            geoFenceReceiver = null;
        }

        distanceBuilder = null;
        durationBuilder = null;
        stopRefreshTimer();
        handler.removeCallbacks(retryRunnable);
        if (markerAnimator != null) {
            markerAnimator.stop();
        }
        // Closing the Redis connection is network I/O, so it runs on a separate thread; the
        // synchronized closeJedis waits for any track read still in progress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                closeJedis();
            }
        }).start();
        // Broadcast limited to this package, telling the socket side to stop.
        sendStopBroadcast();
        //清空围栏
        GDGeoFenceUtil.getInstance().removeGeoFence();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);

        DialogUtils.setActive(this,false);

        // The passenger's chat profile and C2C conversation are cleared unless the order has
        // is_change 1.
        if (currentOrder != null && currentOrder.getIs_change() != 1) {
            ProfileUpdater profileUpdater = new ProfileUpdater();
            profileUpdater.clearProfile(currentOrder.getMobile());
            profileUpdater.deleteConversation(TIMConversationType.C2C, currentOrder.getMobile());
        }

    }

    /**
     * 行程定时器
     */
    private class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendReceivingStatus();
                }
            });
        }
    }
    private void stopRefreshTimer() {
        // A cancelled Timer cannot be scheduled again, so after cancel and purge the field is
        // nulled and startRefreshTimer builds a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * 发送停止接单Socket
     */
    private void sendStopBroadcast() {
        // setPackage limits delivery to receivers inside this app's package.
        Intent intent = new Intent();
        intent.setAction("cn.seldenor.xixiandriverstop");
        intent.setPackage(getBaseContext().getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 通知Socket上线
     */
    private void sendDriverSocketUpdate() {
        // Coordinates are stored as strings with "0" as the default; only when both are "0" does
        // it stop, hiding the loading indicator and showing a toast.
        String lat = (String) SPUtils.get(getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(getApplicationContext(), "lon", "0");
        if ("0".equals(lat) && "0".equals(lon)) {
            hideLoading();
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.failed_to_get_current_location));
            return;
        }

        // DriverSocket request with coordinates, token and uid; timer period 0 and service type 2
        // travel as extras.
        GetPriceBean initBean = new GetPriceBean();
        GetPriceBean.ContentBean initContent = new GetPriceBean.ContentBean();
        initContent.setLat(Double.parseDouble(lat));
        initContent.setLon(Double.parseDouble(lon));
        initContent.setToken((String) SPUtils.get(getBaseContext(), "token", ""));
        initContent.setUid((Integer) SPUtils.get(getBaseContext(), "uid", 0));
        initBean.setContent(initContent);
        initBean.setMethod("DriverSocket");
        Intent intent = new Intent("cn.seldenor.xixiandriversocket_update");
        intent.setPackage(getBaseContext().getPackageName());
        intent.putExtra("cn.seldenor.xixiandriverGetPriceBean", initBean);
        intent.putExtra("cn.seldenor.xixiandrivertimer_period", 0L);
        intent.putExtra("cn.seldenor.xixiandriverserviceType", 2);
        sendBroadcast(intent);
    }

    /**
     * 发送socket
     */
    private void sendReceivingStatus() {
        // Sends the isReceiving poll only before status 110; after boarding the timer keeps firing
        // but sends nothing.
        if (currentOrder != null && currentOrder.getStroke_status() < 110) {
            GetPriceBean getPriceBean = new GetPriceBean();
            GetPriceBean.ContentBean contentBean = new GetPriceBean.ContentBean();
            contentBean.setUid((Integer) SPUtils.get(this, "uid", 0));
            contentBean.setOrder_id(currentOrder.getOrder_id());
            contentBean.setToken((String) SPUtils.get(this, "token", ""));
            getPriceBean.setContent(contentBean);
            getPriceBean.setDeviceno((String) SPUtils.get(this, "DeviceId", ""));
            getPriceBean.setMethod("isReceiving");
            getPriceBean.setType("orderstatus");
            getPriceBean.setUid((Integer) SPUtils.get(this, "uid", 0));

            Intent intent = new Intent("cn.seldenor.xixiandriversocket_update");
            intent.setPackage(getPackageName());
            intent.putExtra("cn.seldenor.xixiandriverGetPriceBean", getPriceBean);
            intent.putExtra("cn.seldenor.xixiandriverserviceType", 2);
            sendBroadcast(intent);
        }
    }

    /**
     * First run is immediate, then repeats 30000 ms after each run; repeated calls do nothing
     * while a timer exists, so setOrders can call this on every refresh.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            RefreshTimerTask refreshTimerTask = new RefreshTimerTask();
            refreshTimer.schedule(refreshTimerTask, 0, 30000L);
        }
    }

    /**
     * 状态就绪后通知Socket上线，否则每秒重试
     */
    private void checkLocationReady() {
        // When SocketStateHolder's second state is 1, the pending retry is cancelled and the
        // update sent; otherwise this reposts itself 1000 ms later.
        if (SocketStateHolder.getInstance().getStateTwo() == 1) {
            handler.removeCallbacks(retryRunnable);
            sendDriverSocketUpdate();
        } else {
            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        checkLocationReady();
                    }
                };
            }
            // Removing before posting keeps at most one retry queued, so three calls in a row
            // still leave a single pending run.
            handler.removeCallbacks(retryRunnable);
            handler.postDelayed(retryRunnable, 1000L);
        }
    }

    /**
     * 打开确认收费
     */
    private void openConfirmBill() {
        // The bill screen opens without finishing this one.
        ExpressbusConfirmBillAty.start(this, currentOrder.getOrder_id(), strokeId);
    }

    private void openEvaluating() {
        // Evaluation gets the order, stroke id and serviceFlag, and this screen finishes.
        ExpressbusEvaluatingAty.start(this, currentOrder, strokeId, serviceFlag);
        finish();
    }


    /**
     * Handles geofence hits with a spoken prompt, and the continue broadcast by moving to the next
     * order or to completion.
     */
    private class GeoFenceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fence ids are order_id plus "0" for origin and plus "1" for destination. For order
            // 42: "420" below status 100 sets arriveState 1 and announces the origin, "420" at
            // 100–109 announces boarding, "421" at 100–129 sets arriveState 2 and announces the
            // destination.
            if (intent.getAction().equals("com.location.apis.geofencedemo.broadcast")) {
                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");

                if ((currentOrder.getOrder_id() + "0").equals(customId) && currentOrder.getStroke_status() < 100) {
                    arriveState = 1;
                    presenter.playVoice(getString(R.string.aboutToArriveOrigin));
                } else if ((currentOrder.getOrder_id() + "0").equals(customId) && currentOrder.getStroke_status() >= 100 && currentOrder.getStroke_status() < 110) {
                    presenter.playVoice(getString(R.string.aboutToShangche));
                } else if ((currentOrder.getOrder_id() + "1").equals(customId) && currentOrder.getStroke_status() >= 100 && currentOrder.getStroke_status() < 130) {
                    arriveState = 2;
                    presenter.playVoice(getString(R.string.aboutToArriveDestination));
                }
                // The fence that fired is removed, so each fence speaks at most once until
                // addGeoFences adds it again.
                GDGeoFenceUtil.getInstance().removeGeoFence(fence);
            } else if (intent.getAction().equals("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE")) {
                // With one order left the stroke is done; otherwise the current order is removed
                // (index 0 if its id is not found) and the first remaining one is shown.
                if (orders.size() == 1) {
                    ExpressbusOrderCompleteActivity.start(ExpressbusOrderDetailActivity.this, strokeId);
                    finish();
                } else {
                    int index = 0;
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).getOrder_id() == currentOrder.getOrder_id()) {
                            index = i;
                            break;
                        }
                    }
                    orders.remove(index);
                    currentOrder = orders.get(0);
                    // Reset slider by status: below 100, 130 and 133 use the start slider, 100–109
                    // confirm aboard, 110–129 arrive destination.
                    if (currentOrder.getStroke_status() < 100) {
                        arriveStartLayout.removeView(arriveStartSlider);
                        arriveStartLayout.addView(arriveStartSlider);
                        arriveStartSlider.reset();
                    } else if (currentOrder.getStroke_status() < 110 && currentOrder.getStroke_status() >= 100) {
                        confirmAboardLayout.removeView(confirmAboardSlider);
                        confirmAboardLayout.addView(confirmAboardSlider);
                        confirmAboardSlider.reset();
                    } else if (currentOrder.getStroke_status() < 130 && currentOrder.getStroke_status() >= 110) {
                        arriveDestinationLayout.removeView(arriveDestinationSlider);
                        arriveDestinationLayout.addView(arriveDestinationSlider);
                        arriveDestinationSlider.reset();
                    } else if (currentOrder.getStroke_status() == 130) {
                        arriveStartLayout.removeView(arriveStartSlider);
                        arriveStartLayout.addView(arriveStartSlider);
                        arriveStartSlider.reset();
                    } else if (currentOrder.getStroke_status() == 133) {
                        arriveStartLayout.removeView(arriveStartSlider);
                        arriveStartLayout.addView(arriveStartSlider);
                        arriveStartSlider.reset();
                    }
                    updateOrderView();
                }
            }
        }
    }

    @Override
    protected ExpressbusOrderDetailPresenter createPresenter() {
        return new ExpressbusOrderDetailPresenter();
    }

    /**
     * Map obtained in disableRefresh; null before that runs.
     */
    public AMap getMap() {
        return aMap;
    }

    /**
     * Navigation could not plan the route; the driver is told, and the next order update plans it
     * again.
     */
    public void onCalculateRouteFailure() {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.route_calculation_failed));
    }

    @Override
    public void onTraceFinished(List<LatLng> latLngs) {

    }

    /**
     * Speaks the text stored under "driver_destination" or the default, resets navigation state
     * and opens the bill screen.
     */
    public void onTripEnded() {
        messageHelper.speak((String) SPUtils.get(getBaseContext(), "driver_destination", getString(R.string.end_of_the_trip)));
        navigationHelper.resetState();
        openConfirmBill();
    }

    public void onPassengerArrivedOrigin() {
        // Moves the mileage trace's start-time cursor before the status changes.
        navigationHelper.updateTraceStartTimeCursor();
        // The status is stored with the stroke id as the preference key, so stroke 57 gets key
        // "57" with value 100.
        SPUtils.put(getApplicationContext(), Integer.toString(strokeId), 100);
        currentOrder.setStroke_status(100);
        // currentOrder has to be in orders here; indexOf returning -1 would make get throw.
        orders.get(orders.indexOf(currentOrder)).setStroke_status(100);
        updateOrderView();
    }

    public void updateBackVisibility() {
        // Only ever shows the back button: before status 100 or from 133 on; it never hides it.
        if ((currentOrder != null && currentOrder.getStroke_status() < 100) || currentOrder.getStroke_status() >= 133) {
            headLayout.setBackVisibility(true);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        handleLocation(location);
        if (location != null && location.getErrorCode() == 0) {
            if (locationMarker != null) {
                markerAnimator.setMarker(locationMarker);
                //保持缩放比滚动
                CameraPosition pos = aMap.getCameraPosition();
                if (locationMarker != null) {
                    // Keeps target, zoom and tilt but sets bearing 0, so the map turns north-up.
                    CameraPosition position = new CameraPosition(pos.target, pos.zoom, pos.tilt, 0f);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            }
        } else if (location != null) {
            String errText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start this screen.
     */
    public static void launch(Context context, int strokeId){
        Intent intent = new Intent(context, ExpressbusOrderDetailActivity.class);
        intent.putExtra("strokeId", strokeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus an "orderType" extra.
     */
    public static void launchWithType(Context context, int strokeId, int orderType){
        Intent intent = new Intent(context, ExpressbusOrderDetailActivity.class);
        intent.putExtra("strokeId", strokeId);
        intent.putExtra("orderType", orderType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
    }
    /**
     * 提交已到达乘客呼叫位置,司机点击“确认到达”按钮使用。
     */
    private void submitArriveStart() {
        // Either coordinate at 0 counts as no fix; the slider is put back to its start so the
        // driver can slide again.
        if (latitude == 0 || longitude == 0) {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.locate_abnormal));
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartSlider.reset();
            return;
        }
        if (currentOrder != null) {
            presenter.arriveOrigin(currentOrder.getOrder_id(), latitude, longitude);
        }
    }

    /**
     * 提交乘客已上车
     */
    private void submitConfirmAboard() {
        if (latitude == 0 || longitude == 0) {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.locate_abnormal));
            confirmAboardLayout.removeView(confirmAboardSlider);
            confirmAboardLayout.addView(confirmAboardSlider);
            confirmAboardSlider.reset();
            return;
        }
        if (currentOrder != null) {
            // Same location check as arriving; the address from the last fix is sent with the
            // coordinates.
            presenter.confirmAboard(currentOrder.getOrder_id(), latitude, longitude, address);
        }
    }

    /**
     * 提交到达目的地，司机点击“到达目的地”按钮使用。
     */
    private void submitDestinationArrival() {
        // Two preconditions, each resetting the slider on failure: a location fix, and a non-empty
        // priceText, which onEventMainThread fills.
        if (latitude == 0 || longitude == 0) {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.getting_location));
            arriveDestinationLayout.removeView(arriveDestinationSlider);
            arriveDestinationLayout.addView(arriveDestinationSlider);
            arriveDestinationSlider.reset();
            return;
        } else if (TextUtils.isEmpty(priceText.getText().toString())) {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.getting_the_price));
            arriveDestinationLayout.removeView(arriveDestinationSlider);
            arriveDestinationLayout.addView(arriveDestinationSlider);
            arriveDestinationSlider.reset();
            return;
        }
        if (currentOrder != null) {
            // Total mileage is recomputed and reported before the arrival request goes out;
            // reportDistance only sends at status 110–129.
            distance = navigationHelper.calcuteTotalMileage();
            reportDistance((int) distance);
            if (currentOrder.getIs_pooling() == 0) {
                presenter.arriveDestination(latitude, longitude, currentOrder.getOrder_id(), address);
            } else {
                presenter.arriveDestination(latitude, longitude, currentOrder.getOrder_id(), address);
            }
        }

    }

    /**
     * 从redis中读取行程轨迹点并绘制
     */
    private synchronized void loadTrackFromRedis() {
        // Connection settings come from preferences; the port must be non-empty and all digits,
        // otherwise jedis stays null and nothing is read this time. Database 3 is selected after
        // auth.
        if (jedis == null){
            String host = (String) SPUtils.get(getApplicationContext(), "redis_host", "");
            String port = (String) SPUtils.get(getApplicationContext(), "redis_port", "");
            String password = (String) SPUtils.get(getApplicationContext(), "redis_password", "");
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
                jedis = new Jedis(host, Integer.parseInt(port));
                jedis.auth(password);
                jedis.select(3);
            }
        }

        if (jedis != null && jedis.isConnected()) {
            String perfix = (String) SPUtils.get(getApplicationContext(), "redis_perfix", "");
            String locationKey = perfix + "stroke_location_" + strokeId;
            // lrange from 0 to -1 returns the whole list.
            List<String> list = jedis.lrange(locationKey, 0, -1);

            // The list's string form is parsed as a list of JedisBean through
            // AuthParamUtil.parseList.
            String strList = list.toString();
            if (trackPoints.size() >= 1) {
                lastPoint = trackPoints.get(trackPoints.size() - 1);
            }
            Type type = new TypeToken<List<JedisBean>>() {}.getType();
            List<?> list2 = AuthParamUtil.parseList(strList, type);
            // Only entries from trackIndex on are new. Example: a first read of 5 entries adds 5
            // points and sets trackIndex 5; a later read of 8 entries adds only entries 5 to 7.
            for (int i = trackIndex; i < list2.size(); i++) {
                if (list2.get(i) != null) {
                    LatLng latLng = new LatLng(((JedisBean) list2.get(i)).getLat(), ((JedisBean) list2.get(i)).getLon());
                    trackPoints.add(latLng);
                }
            }
            newTrackPoints.clear();
            for (int i = trackIndex; i < list2.size(); i++) {
                if (list2.get(i) != null) {
                    LatLng latLng = new LatLng(((JedisBean) list2.get(i)).getLat(), ((JedisBean) list2.get(i)).getLon());
                    newTrackPoints.add(latLng);
                }
            }
            // trackIndex takes the full size, null entries included, so skipped entries are never
            // read again.
            trackIndex = list2.size();
            if (newTrackPoints.size() > 0) {
                // Copies go to the UI thread because this runs on a background thread and later
                // reads change the fields.
                final List<LatLng> allPoints = new ArrayList<LatLng>(trackPoints);
                final List<LatLng> addedPoints = new ArrayList<LatLng>(newTrackPoints);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawTrack(allPoints, addedPoints);
                    }
                });
            }
        }
    }

    /**
     * Synchronized with loadTrackFromRedis, so the connection is not closed mid-read.
     */
    private synchronized void closeJedis() {
        if (jedis != null) {
            jedis.close();
            jedis = null;
        }
    }
    /**
     * An unknown id leaves the list unchanged; when the current order is removed and others
     * remain, the first one is shown, but removing the last order keeps currentOrder as it was.
     */
    private void removeOrder(int orderId) {
        int index = -1;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrder_id() == orderId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            orders.remove(index);
        }
        if (currentOrder.getOrder_id() == orderId && !orders.isEmpty()) {
            currentOrder = orders.get(0);
            updateOrderView();
        }
    }
    /**
     * 汇报距离
     */
    private void reportDistance(int distance) {
        // Sent only at status 110–129, with the given distance, the last fix and the order id, as
        // method reportedLocationTwo with type orderstatus.
        if (currentOrder != null && (currentOrder.getStroke_status() >= 110 && currentOrder.getStroke_status() < 130)) {
            GetPriceBean getPriceBean = new GetPriceBean();
            GetPriceBean.ContentBean contentBean = new GetPriceBean.ContentBean();
            contentBean.setUid((Integer) SPUtils.get(this, "uid", 0));
            contentBean.setDistance(distance);
            contentBean.setLat(latitude);
            contentBean.setLon(longitude);
            contentBean.setOrder_id(currentOrder.getOrder_id());
            contentBean.setToken((String) SPUtils.get(this, "token", ""));
            getPriceBean.setContent(contentBean);
            getPriceBean.setDeviceno((String) SPUtils.get(this, "DeviceId", ""));
            getPriceBean.setMethod("reportedLocationTwo");

            getPriceBean.setType("orderstatus");
            getPriceBean.setUid((Integer) SPUtils.get(this, "uid", 0));

            Intent intent = new Intent("cn.seldenor.xixiandriversocket_update");
            intent.setPackage(getPackageName());
            intent.putExtra("cn.seldenor.xixiandriverGetPriceBean", getPriceBean);
            intent.putExtra("cn.seldenor.xixiandriverserviceType", 2);
            sendBroadcast(intent);
        }

    }

    /**
     * 确认乘客已上车。
     */
    public void confirmPassengerBoard() {
        // Speaks the text stored under "driver_get_on" or the default, and from here on mileage is
        // saved.
        messageHelper.speak((String) SPUtils.get(getBaseContext(), "driver_get_on", getString(R.string.confirm_passenger_is_on_board)));
        navigationHelper.setSaveMileage(true);
        navigationHelper.updateTraceStartTimeCursor();
        // Status 110 is stored under the stroke id, as in onPassengerArrivedOrigin.
        SPUtils.put(getApplicationContext(), Integer.toString(strokeId), 110);
        cameraPending = true;
        // Orders with is_friendshake 1 reload the stroke and clear the map; others update the
        // status locally and redraw.
        if (currentOrder.getIs_friendshake() == 1) {
            presenter.loadStroke(strokeId);
            if (aMap != null) {
                aMap.clear();
            }
        } else {
            currentOrder.setStroke_status(110);
            orders.get(orders.indexOf(currentOrder)).setStroke_status(110);
            updateOrderView();
        }
    }

    /**
     * Rebuilds fences and route from the last known position.
     */
    public void refreshRoute() {
        addGeoFences(latitude, longitude);
    }


    public void openNavigation() {
        // Before 110 navigation targets the origin with codes 1 and 3, at 110–130 the destination
        // with 2 and 4; onActivityResult treats 3 as origin and 4 as destination. Statuses above
        // 130 open nothing.
        presenter.clearOverlays();
        if (currentOrder.getStroke_status() < 110) {
            NavigateActivity.start(this, latitude, longitude,
                    Double.parseDouble(currentOrder.getOrigin_lat()),
                    Double.parseDouble(currentOrder.getOrigin_lon()), 1, 3);
        } else if (currentOrder.getStroke_status() >= 110 && currentOrder.getStroke_status() <= 130) {
            NavigateActivity.start(this, latitude, longitude,
                    Double.parseDouble(currentOrder.getDestination_lat()),
                    Double.parseDouble(currentOrder.getDestination_lon()), 2, 4);
        }
    }

    public void updateLocation(double lat, double lng) {
        // A zero coordinate is ignored, leaving the previous fix in place.
        if (lat == 0 || lng == 0) {
            return;
        }

        latitude = lat;
        longitude = lng;
        // Between 110 and 129 every fix reports the mileage; is_friendshake orders without a
        // destination also load the track from Redis on a new thread, because that network read
        // cannot run on the main thread.
        if (currentOrder != null && currentOrder.getStroke_status() < 130 && currentOrder.getStroke_status() >= 110) {
            //需要在这里上传距离
            reportDistance((int) distance);
            if (currentOrder.getIs_friendshake() == 1 && StringUtil.isEmpty(currentOrder.getDestination())) {
                //从redis中加载轨迹
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadTrackFromRedis();
                    }
                }).start();
            }
        }
    }



    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMileageChanged(float distance) {
        // Keeps the latest mileage from the mileage manager for reportDistance.
        this.distance = distance;
    }

    public void setOrders(List<OrdersBean> orders) {
        // A null list keeps the current orders; otherwise the current order is the first with
        // is_service 1, else the one matching the previous current order's id, else the first. The
        // list must not be empty, since get(0) throws on an empty one.
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            OrdersBean previous = currentOrder;
            currentOrder = null;
            for (OrdersBean order : this.orders) {
                if (order.getIs_service() == 1) {
                    serviceFlag = 1;
                    currentOrder = order;
                    break;
                }
            }
            if (currentOrder == null && previous != null) {
                for (OrdersBean order : this.orders) {
                    if (order.getOrder_id() == previous.getOrder_id()) {
                        currentOrder = order;
                        break;
                    }
                }
            }
            if (currentOrder == null) {
                currentOrder = this.orders.get(0);
            }
        }
        // Mileage is restored by order id, so a reload continues the earlier count.
        distance = navigationHelper.getMileage(Integer.toString(currentOrder.getOrder_id()));
        navigationHelper.setDealWithLocationPoint(true);
        // Before status 130 location points are saved and uploaded to the Redis list
        // "<prefix>stroke_location_<strokeId>" in database 3; a port that is not all digits is
        // passed as 0.
        if (currentOrder.getStroke_status() < 130) {
            navigationHelper.setSaveLocationPoint(true, Integer.toString(currentOrder.getOrder_id()));
            String host = (String) SPUtils.get(getApplicationContext(), "redis_host", "");
            String port = (String) SPUtils.get(getApplicationContext(), "redis_port", "");
            int redisPort = 0;
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
                redisPort = Integer.parseInt(port);
            }
            String password = (String) SPUtils.get(getApplicationContext(), "redis_password", "");
            String perfix = (String) SPUtils.get(getApplicationContext(), "redis_perfix", "");
            String locationKey = perfix + "stroke_location_" + strokeId;
            navigationHelper.setUploadRedis(true, host, redisPort, password, 3, locationKey);
            // Mileage is saved only once the passenger is aboard, status 110 or higher.
            if (currentOrder.getStroke_status() >= 110) {
                navigationHelper.setSaveMileage(true);
            }
        }

        // Before boarding and before the first fix, the next updateDistanceTime will upload the
        // position.
        if (currentOrder.getStroke_status() < 110 && firstLocate) {
            cameraPending = true;
        }

        updateOrderView();
        // Runs after the view update; startRefreshTimer ignores this call while a timer already
        // exists.
        startRefreshTimer();

        // The back button shows only for appointment orders before status 100.
        if (currentOrder.getStroke_status() < 100) {
            if (currentOrder.getIs_appointment() == 1) {  //如果为预约单
                headLayout.setBackVisibility(true);
            } else {
                headLayout.setBackVisibility(false);
            }
        } else {
            headLayout.setBackVisibility(false);
        }
        // The right header text opens the stroke's order list with mode 1; the listener is
        // replaced on every call.
        headLayout.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressbusStrokeOrderActivity.start(ExpressbusOrderDetailActivity.this, strokeId, 1);
            }
        });

        // Pooled orders with stored type 0 start the one-second socket readiness loop.
        if (orderType == 0 && currentOrder.getIs_pooling() == 1){
            checkLocationReady();
        }
    }

    /**
     * Maps stroke status to screen state: below 100 go to passenger, 100–109 confirm boarding,
     * 110–129 go to destination, 130 collect payment, 133 evaluate, anything else finished. Order
     * type 7 has its own layouts for the boarding and destination steps.
     */
    private void updateOrderView() {
        // Avatar is loaded without memory cache and drawn as a circle.
        Glide.with(this).load(currentOrder.getAvatar())
                .skipMemoryCache(true)
                .transform(new CircleBitmapTransform(this)).into(avatarView);
        nicknameText.setText(currentOrder.getNickname());
        startText.setText(currentOrder.getOrigin());
        // is_friendshake orders without a destination show "... ..." instead.
        if (currentOrder.getIs_friendshake() == 1) {
            //判定目的地是否为空
            if (StringUtil.isEmpty(currentOrder.getDestination())) {
                destinationText.setText("... ...");
            } else {
                destinationText.setText(currentOrder.getDestination());
            }
        } else {
            destinationText.setText(currentOrder.getDestination());
        }

        // Orders with is_change 1 hide private messaging; only the status-133 branch sets it
        // again.
        if (currentOrder.getIs_change() == 1) {
            privateMsgButton.setVisibility(View.GONE);
        }

        // Statuses above 130 show the back button.
        if (currentOrder.getStroke_status() > 130) {
            headLayout.setBackVisibility(true);
        }
        if (currentOrder.getStroke_status() < 100) {
            headLayout.setTitle(getString(R.string.to_take_passenger));
            naviButton.setVisibility(View.VISIBLE);
            // substring(7, 11) takes the last four digits of an 11-character mobile; a shorter
            // number throws here. The origin is highlighted in the tip.
            String grabTip = getString(R.string.go) + currentOrder.getOrigin() + getString(R.string.carry_number) + currentOrder.getMobile().substring(7, 11);
            addressText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, grabTip, new String[]{currentOrder.getOrigin()}));
            // Instant orders hide the arrival time; appointment orders show the appointment time
            // as "HH:mm", formatted relative to now and highlighted.
            if (currentOrder.getIs_appointment() == 0) {  //为即时单
                arriveTimeText.setVisibility(View.GONE);
            } else {
                arriveTimeText.setVisibility(View.VISIBLE);
                arriveTimeText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, getString(R.string.please) + DateUtil.formatRelativeTime(System.currentTimeMillis(), currentOrder.getAppointment_time(), "HH:mm") + getString(R.string.arrive_at_the_appointed_place), new String[]{DateUtil.formatRelativeTime(System.currentTimeMillis(), currentOrder.getAppointment_time(), "HH:mm")}));
            }
            // The start slider is shown, reset and labelled for arriving at the passenger.
            arriveStartLayout.setVisibility(View.VISIBLE);
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartSlider.reset();

            bottomPriceLayout.setVisibility(View.GONE);
            confirmAboardLayout.setVisibility(View.GONE);
            arriveStartText.setText(getString(R.string.arrive_passenger_location));
        } else if (currentOrder.getStroke_status() < 110 && currentOrder.getStroke_status() >= 100) { //确认乘客上车
            // Type 7 clears overlays and markers, puts the marker at the stored coordinates (0,0
            // if none were stored) and hides the header right text and the bottom panels.
            if (currentOrder.getOrder_type() == 7) {
                presenter.clearOverlays();
                presenter.clearMarkers();
                double lat = Double.parseDouble((String) SPUtils.get(getApplicationContext(), "lat", "0"));
                double lng = Double.parseDouble((String) SPUtils.get(getApplicationContext(), "lon", "0"));
                LatLng currentLatLng = new LatLng(lat, lng);
                updateMarker(currentLatLng);
                headLayout.setTitle(getString(R.string.the_passengers));
                headLayout.setRightTextVisibility(false);
                headLayout.setBackVisibility(true);
                bottomLayoutTop.setVisibility(View.GONE);
                slideLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                confirmAboardLayout.setVisibility(View.VISIBLE);
                confirmAboardLayout.removeView(confirmAboardSlider);
                confirmAboardLayout.addView(confirmAboardSlider);
                confirmAboardSlider.reset();

                bottomPriceLayout.setVisibility(View.GONE);
                arriveStartLayout.setVisibility(View.GONE);
                confirmAboardText.setText(getString(R.string.notarize_arrive));
            } else {
                headLayout.setTitle(getString(R.string.notarize_arrive));
                naviButton.setVisibility(View.VISIBLE);
                // The tip shows the last four digits of the mobile and highlights the boarding
                // word.
                String arriveStartTip = getString(R.string.queren) + getString(R.string.end_of_number) + currentOrder.getMobile().substring(7, 11) + getString(R.string.shangche);
                addressText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, arriveStartTip, new String[]{getString(R.string.shangche)}));

                confirmAboardLayout.setVisibility(View.VISIBLE);
                confirmAboardLayout.removeView(confirmAboardSlider);
                confirmAboardLayout.addView(confirmAboardSlider);
                confirmAboardSlider.reset();
                bottomPriceLayout.setVisibility(View.GONE);
                arriveStartLayout.setVisibility(View.GONE);
                confirmAboardText.setText(R.string.notarize_arrive);
            }

        } else if (currentOrder.getStroke_status() < 130 && currentOrder.getStroke_status() >= 110) {
            //待到达终点
            if (currentOrder.getOrder_type() == 7) {
                // Type 7 at this stage keeps only the price panel and the arrive-destination
                // slider.
                presenter.clearOverlays();
                presenter.clearMarkers();
                double lat = Double.parseDouble((String) SPUtils.get(getApplicationContext(), "lat", "0"));
                double lng = Double.parseDouble((String) SPUtils.get(getApplicationContext(), "lon", "0"));
                LatLng currentLatLng = new LatLng(lat, lng);
                updateMarker(currentLatLng);
                bottomLayoutTop.setVisibility(View.GONE);
                headLayout.setRightTextVisibility(false);
                arriveStartSlider.setVisibility(View.GONE);
                slideLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                headLayout.setTitle(getString(R.string.arrive_destination));
                arriveStartLayout.setVisibility(View.GONE);
                confirmAboardLayout.setVisibility(View.GONE);
                bottomPriceLayout.setVisibility(View.VISIBLE);
                arriveDestinationLayout.removeView(arriveDestinationSlider);
                arriveDestinationLayout.addView(arriveDestinationSlider);
                arriveDestinationSlider.reset();
                arriveDestinationText.setText(getString(R.string.arrive_destination));
            } else {
                // Bottom panels show, unless an is_friendshake order has no destination yet.
                bottomLayout.setVisibility(View.VISIBLE);
                slideLayout.setVisibility(View.VISIBLE);
                if (currentOrder.getIs_friendshake() == 1) {
                    if (StringUtil.isEmpty(currentOrder.getDestination())) {
                        bottomLayout.setVisibility(View.GONE);
                        slideLayout.setVisibility(View.GONE);
                    }
                }

                headLayout.setTitle(getString(R.string.arrive_destination));
                // The tip highlights the destination.
                String arriveDestTip = getString(R.string.send) + getString(R.string.end_of_number) + currentOrder.getMobile().substring(7, 11) + getString(R.string.to) + currentOrder.getDestination();
                addressText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, arriveDestTip, new String[]{currentOrder.getDestination()}));

                arriveStartLayout.setVisibility(View.GONE);
                confirmAboardLayout.setVisibility(View.GONE);
                bottomPriceLayout.setVisibility(View.VISIBLE);

                arriveDestinationLayout.removeView(arriveDestinationSlider);
                arriveDestinationLayout.addView(arriveDestinationSlider);
                arriveDestinationSlider.reset();
                arriveDestinationText.setText(getString(R.string.arrive_destination));
            }

        } else if (currentOrder.getStroke_status() == 130) {
            //确认收费
            bottomLayout.setVisibility(View.VISIBLE);
            slideLayout.setVisibility(View.VISIBLE);
            if (currentOrder.getIs_friendshake() == 1) {
                if (StringUtil.isEmpty(currentOrder.getDestination())) {
                    bottomLayout.setVisibility(View.GONE);
                    slideLayout.setVisibility(View.GONE);
                }
            }

            headLayout.setTitle(getString(R.string.to_collection));
            String payTip = getString(R.string.xiang) + getString(R.string.end_of_number) + currentOrder.getMobile().substring(7, 11) + getString(R.string.to_collection);
            addressText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, payTip, new String[]{getString(R.string.to_collection)}));
            naviButton.setVisibility(View.GONE);
            arriveStartLayout.setVisibility(View.VISIBLE);
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartSlider.reset();
            bottomPriceLayout.setVisibility(View.GONE);

            confirmAboardLayout.setVisibility(View.GONE);
            arriveStartText.setText(getString(R.string.to_collection));
        } else if (currentOrder.getStroke_status() == 133) {
            //去评价
            bottomLayout.setVisibility(View.VISIBLE);
            slideLayout.setVisibility(View.VISIBLE);
            // Same friendshake rule for the bottom panels as at status 130.
            if (currentOrder.getIs_friendshake() == 1) {
                if (StringUtil.isEmpty(currentOrder.getDestination())) {
                    bottomLayout.setVisibility(View.GONE);
                    slideLayout.setVisibility(View.GONE);
                }
            }
            // Status 133: the start slider becomes the evaluation action.
            headLayout.setTitle(getString(R.string.to_evaluate));
            String evaTip = getString(R.string.xiang) + getString(R.string.end_of_number) + currentOrder.getMobile().substring(7, 11) + getString(R.string.evaluate);
            addressText.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.app_color, evaTip, new String[]{getString(R.string.evaluate)}));
            naviButton.setVisibility(View.GONE);
            arriveStartLayout.setVisibility(View.VISIBLE);
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartSlider.reset();
            bottomPriceLayout.setVisibility(View.GONE);
            confirmAboardLayout.setVisibility(View.GONE);
            arriveStartText.setText(getString(R.string.to_evaluate));

            // Contact buttons stay only while order_status is below 4; messaging also needs
            // "timconfig" true and is_change other than 1.
            if (currentOrder.getOrder_status() < 4) {
                phoneButton.setVisibility(View.VISIBLE);
                boolean isTim = (Boolean) SPUtils.get(getApplicationContext(), "timconfig", false);
                privateMsgButton.setVisibility(isTim && currentOrder.getIs_change() != 1 ? View.VISIBLE : View.GONE);
            } else {
                phoneButton.setVisibility(View.GONE);
                privateMsgButton.setVisibility(View.GONE);
            }
        } else {
            // Every other status, such as 131, 132 or above 133, shows the finished state, with
            // the destination slider greyed and disabled.
            headLayout.setTitle(getString(R.string.finished));
            addressText.setText(getString(R.string.finished));
            naviButton.setVisibility(View.GONE);
            arriveStartLayout.setVisibility(View.GONE);
            confirmAboardLayout.setVisibility(View.GONE);
            bottomPriceLayout.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.GONE);
            arriveDestinationSlider.setBackgroundResource(R.color.background_gray1);
            arriveDestinationSlider.setEnabled(false);
            arriveDestinationText.setText(getString(R.string.finished));
        }
        // Orders other than type 7 plan the route here only after the first fix; before that
        // handleLocation does it.
        if (currentOrder.getOrder_type() != 7) {
            if (!firstLocate) {
                refreshRoute();
            }
        }

    }

    /**
     * 移动Marker
     */
    private void moveMarker(LatLng point, int state) {
        // State 2 creates a missing marker, and state 1 clears overlays and removes an existing
        // one before setting its position; the camera snaps to zoom 17 and then animates to the
        // point.
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            if (state == 2) {
                markerOptions.position(point).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.location_marker2));
                locationMarker = aMap.addMarker(markerOptions);
            }
        } else {
            if (state == 1) {
                presenter.clearOverlays();
                locationMarker.remove();
            }
            locationMarker.setPosition(point);
        }
        CameraPosition cameraPosition = new CameraPosition(point, 17, 0, 0);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(point));
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OkhttpBean event) {
        hideLoading();
        if (gson == null) {
            gson = new Gson();
        }
        ConnectionBean connectionBean = gson.fromJson(event.getText(), ConnectionBean.class);
        ObtainPriceBean obtainPriceBean = gson.fromJson(event.getText(), ObtainPriceBean.class);

        if (connectionBean != null) {
            if (connectionBean.getStatus() == 200) {
                //乘客取消
                if (connectionBean.getData() != null && connectionBean.getData().getOrder_status() == 8 && !cancelHandled) {
                    if (connectionBean.getData().getWho_cancel_order() == 0 || connectionBean.getData().getWho_cancel_order() == 2) {
                        cancelHandled = true;
                        messageHelper.speak(getString(R.string.passenger_cancel_order_tip3));
                        int index = -1;
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).getOrder_id() == connectionBean.getData().getOrder_id()) {
                                index = i;
                                break;
                            }
                        }
                        // The order is removed before the dialog shows; with others left the
                        // dialog works in multi-order mode.
                        if (index >= 0) orders.remove(index);
                        if (orders.size() > 0) {
                            showCancelDialog(getString(R.string.passenger_cancel_order_tip2), true, connectionBean.getData().getOrder_id());
                        } else {
                            showCancelDialog(getString(R.string.passenger_cancel_order_tip2), false, connectionBean.getData().getOrder_id());
                        }
                    }
                }
            } else if (connectionBean.getStatus() == 16) {
                Intent intent1 = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                intent1.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                sendBroadcast(intent1);
            }
        }

        if (obtainPriceBean != null) {
            if (obtainPriceBean.getStatus() == 200) {
                if (obtainPriceBean.getData() != null) {
                    priceValue = obtainPriceBean.getData().getPrice();
                    if (!StringUtil.isEmpty(priceValue)) {
                        // Throttle: the first price shows at once; after that the count climbs
                        // and, on reaching 3, resets to 1 and shows again. So messages 1, 3, 5 and
                        // so on update the text and 2, 4 do not.
                        if (priceCount == 0) {
                            priceText.setText("¥" + priceValue);
                        }
                        priceCount++;
                        if (priceCount == 3) {
                            priceCount = 1;
                            priceText.setText("¥" + priceValue);
                        }
                    } else {
                        // An empty price shows the fetching text.
                        priceText.setText(getString(R.string.prices_are_being_fetched));
                    }

                }
            } else if (obtainPriceBean.getStatus() == 16) {
                Intent intent1 = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                intent1.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                sendBroadcast(intent1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1: a cancelOrderId of -1 shows the returned order (index 0 if its id is not
        // found); any other id is removed through removeOrder.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //取消订单Id为-1时，按返回的订单刷新界面
            if (data.getIntExtra("cancelOrderId", -1) == -1) {
                OrdersBean orderView = (OrdersBean) data.getSerializableExtra("order");
                int index = 0;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getOrder_id() == orderView.getOrder_id()) {
                        index = i;
                        break;
                    }
                }
                currentOrder = orders.get(index);
                updateOrderView();
            } else {
                if (data.getIntExtra("cancelOrderId", -1) != -1) {
                    removeOrder(data.getIntExtra("cancelOrderId", -1));
                }
            }
        } else if (requestCode == 2) {
            if (orders.size() <= 1) {
                ExpressbusOrderCompleteActivity.start(ExpressbusOrderDetailActivity.this, strokeId);
                finish();
            } else {
                int index = 0;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getOrder_id() == currentOrder.getOrder_id()) {
                        index = i;
                        break;
                    }
                }

                orders.remove(index);
                currentOrder = orders.get(0);
                updateOrderView();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // After navigation returns, the route is planned 1000 ms later: request 3 to the
            // origin, 4 to the destination.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.clearRoute();
                    presenter.calculateRoute(latitude, longitude, Double.parseDouble(currentOrder.getOrigin_lat()), Double.parseDouble(currentOrder.getOrigin_lon()));
                }
            }, 1000);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.clearRoute();
                    presenter.calculateRoute(latitude, longitude, Double.parseDouble(currentOrder.getDestination_lat()), Double.parseDouble(currentOrder.getDestination_lon()));
                }
            }, 1000);
        }

    }


    /**
     * Registered in disableRefresh and unregistered in onDestroy.
     */
    protected class OrderStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // On a connectivity change the stroke is reloaded only when dealNetwork returns
                // true.
                if (MileageCalculationCoreManager.dealNetwork()) {
                    presenter.loadStroke(strokeId);
                }
            } else if (intent.getAction().equals("cn.seldenor.xixiandriver.ACTION_NAVIGATE_INFO_UPDATE")) { //接收navigation的更新广播
                // Distance and duration strings from the navigation broadcast are kept and passed
                // to the mileage manager.
                String distance = intent.getStringExtra("distance");
                String duration = intent.getStringExtra("duration");
                distanceValue = distance;
                durationValue = duration;
                navigationHelper.setDistanceAndDuration(distanceValue, durationValue);
            } else if (intent.getAction().equals("REQUEST_FIRM_BILL")) {
                // A bill request resets the start slider and redraws the screen.
                arriveStartLayout.removeView(arriveStartSlider);
                arriveStartLayout.addView(arriveStartSlider);
                arriveStartSlider.reset();
                updateOrderView();
            }

        }
    }

    /**
     * 更新位置
     */
    public void updateMarker(LatLng latLng) {
        // Creates the marker on first use and moves it afterwards; the camera snaps to zoom 17 on
        // the point, then animates to it.
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.location_marker2));
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(latLng);
        }
        CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /*
     * 画轨迹图。参数1：全部轨迹点；参数2：新增的轨迹点，用于平滑移动；
     */
    public void drawTrack(List<LatLng> list, List<LatLng> list2) {
        // list2 must not be empty; its first point becomes lastPoint and the camera target at zoom
        // 19.
        lastPoint = list2.get(0);
        if (aMap != null) {
            CameraPosition cameraPositionBefor = new CameraPosition(lastPoint, 19, 0, 0);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBefor));
            // Draws all points as a textured polyline 30 wide, adding a new polyline on each call.
            aMap.addPolyline(new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                    .width(30) //设置线宽
                    .addAll(list)
                    .color(Color.BLUE));
        }

        aMap.animateCamera(CameraUpdateFactory.changeLatLng(lastPoint));
        //准备要走的点
        smoothMarker.setPoints(list2);
        smoothMarker.setTotalDuration(12);
        //设置平滑移动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.express_bus));
        smoothMarker.startSmoothMove();
    }

    public void onNaviGPSLocationChange(LatLng latLng, int index) {

        // The index is not used; state 2 creates the marker if it is missing.
        moveMarker(latLng, 2);

    }

    /**
     * 滑块回到初始位置并恢复文字
     */
    public void onError(int arriveState) {
        // 1 resets the start slider, 2 confirm aboard and 3 arrive destination, each with its
        // label restored; loading is hidden in every case.
        if (arriveState == 1) {
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartText.setText(getString(R.string.arrive_passenger_location));
            arriveStartSlider.reset();
        } else if (arriveState == 2) {
            confirmAboardLayout.removeView(confirmAboardSlider);
            confirmAboardLayout.addView(confirmAboardSlider);
            confirmAboardText.setText(getString(R.string.notarize_arrive));
            confirmAboardSlider.reset();
        } else if (arriveState == 3) {
            arriveDestinationLayout.removeView(arriveDestinationSlider);
            arriveDestinationLayout.addView(arriveDestinationSlider);
            arriveDestinationText.setText(getString(R.string.arrive_destination));
            arriveDestinationSlider.reset();
        }

        hideLoading();
    }

    public void updateDistanceTime(float distance, int duration) {
        // Builders are created lazily because onDestroy sets them to null.
        if (distanceBuilder == null) {
            distanceBuilder = new StringBuilder();
        }
        if (durationBuilder == null) {
            durationBuilder = new StringBuilder();
        }
        distanceBuilder.delete(0, distanceBuilder.length());
        durationBuilder.delete(0, durationBuilder.length());
        String distanceVal;
        // Example: 2500 goes through NumberUtil.divide by 1000 with the kilometer string, 800
        // keeps the mi string. Duration 125 gives 125/60 = 2 with the minute string; 45 gives 0,
        // so 45 is shown with the miao string.
        if (distance >= 1000) {
            distanceVal = NumberUtil.divide(distance, 1000) + getString(R.string.kilometer);
        } else {
            distanceVal = distance + getString(R.string.mi);
        }
        String durationVal;
        if (duration / 60 > 0) {
            durationVal = duration / 60 + getString(R.string.minute);
        } else {
            durationVal = duration + getString(R.string.miao);
        }

        // Before status 110 the distance is labelled as distance to the passenger's start,
        // otherwise to the end.
        if (currentOrder.getStroke_status() < 110) { //发单到上车
            distanceText.setText(distanceBuilder.append(getString(R.string.distance_from_passenger_starting_point)).append(distanceVal).toString());
        } else { //上车到到达
            distanceText.setText(distanceBuilder.append(getString(R.string.from_the_end)).append(distanceVal).toString());
        }
        durationText.setText(durationBuilder.append(getString(R.string.is_expected_to_drive)).append(durationVal).toString());
        distanceValue = distanceVal;
        durationValue = durationVal;
        navigationHelper.setDistanceAndDuration(distanceValue, durationValue);

        // A pending camera flag is consumed here by uploading the current coordinates once.
        if (cameraPending) {
            cameraPending = false;
            navigationHelper.uploadRedisData(new LatLng(latitude, longitude));
        }
    }

    /**
     * 状态处理时出现异常(服务器连接失败,网络异常等).滑块回到初始位置。
     */
    public void onArriveOriginLocationFail(int arriveState, String error) {
        // Same slider mapping as onError, but labels are left as they are and the error text is
        // shown as a toast.
        if (arriveState == 1) {
            arriveStartLayout.removeView(arriveStartSlider);
            arriveStartLayout.addView(arriveStartSlider);
            arriveStartSlider.reset();
        } else if (arriveState == 2) {
            confirmAboardLayout.removeView(confirmAboardSlider);
            confirmAboardLayout.addView(confirmAboardSlider);
            confirmAboardSlider.reset();
        } else if (arriveState == 3) {
            arriveDestinationLayout.removeView(arriveDestinationSlider);
            arriveDestinationLayout.addView(arriveDestinationSlider);
            arriveDestinationSlider.reset();
        }
        ToastSingleUtil.showShort(getBaseContext(), error);
    }
    private void handleLocation(AMapLocation location) {
        // Does nothing until an order is loaded.
        if (currentOrder != null){
            long time = System.currentTimeMillis();
            locationLog.delete(0, locationLog.length());
            locationLog.append("*******回调时间: " + ExitIntentFactory.formatTime(time, null) + "*******\n");
            // A null location is only logged; the last coordinates stay unchanged.
            if (location == null) {
                locationLog.append("定位失败：location is null!!!!!!!\n");
                return;
            } else {
                locationLog.append(ExitIntentFactory.describeLocation(location));
            }

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddress();
            // The first fix of an order other than type 7 clears firstLocate before refreshRoute,
            // so later updateOrderView calls plan the route themselves.
            if (currentOrder.getOrder_type() != 7){//非快巴
                if(firstLocate){
                    firstLocate = false;
                    refreshRoute();
                }
            }
            // Runs after the fields are set; updateLocation also ignores zero coordinates.
            updateLocation(location.getLatitude(), location.getLongitude());
        }

    }
    /**
     * 乘客取消订单提示框
     */
    private void showCancelDialog(String tip, boolean isMulti, int orderId) {

        View view = View.inflate(this, R.layout.expressbus_dialog_eb_passenger_cancel_order, null);
        // Built on ActivityHolder's current activity and not cancelable, so only the confirm
        // button closes it.
        final AlertDialog dialog = new AlertDialog.Builder(ActivityHolder.getCurrentActivity())
                .setView(view)
                .setCancelable(false)
                .create();

        View ensureView = view.findViewById(R.id.tv_ensure);  //确认
        ensureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Single-order mode: if the main activity is open, every other activity finishes;
                // otherwise all finish and the main activity starts.
                if (!isMulti) {
                    if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
                        ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
                    } else {
                        ActivityHolder.getInstance().finishAll();
                        Intent intentMain = (Intent) ActivityRouter.route(getBaseContext(), "activity://app.MainActivity");
                        startActivity(intentMain);
                    }
                } else {
                    //多订单取消操作
                    for (int i = 0; i < orders.size(); i++) {
                        if (orderId == orders.get(i).getOrder_id()) {
                            orders.remove(i);
                            break;
                        }
                    }
                    currentOrder = orders.get(0);
                    updateOrderView();
                }
                // Clearing the flag lets a later cancel be handled.
                cancelHandled = false;
            }
        });

        // An empty tip leaves the layout's own text.
        if (!TextUtils.isEmpty(tip)) {
            TextView reaasonView = (TextView) view.findViewById(R.id.tv_desc);
            reaasonView.setText(tip);
        }
        dialog.show();
    }

    /**
     * 添加围栏
     * @param latitude
     * @param longitude
     */
    public void addGeoFences(double latitude, double longitude) {
        // Skipped only when both coordinates are 0.
        if (latitude == 0 && longitude == 0) {
            return;
        }
        presenter.clearOverlays();
        //起点
        if (currentOrder.getStroke_status() < 110) {
            presenter.clearRoute();
            double originLat = Double.parseDouble(currentOrder.getOrigin_lat());
            double originLon = Double.parseDouble(currentOrder.getOrigin_lon());
            GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getOrder_id() + "0");
            GDGeoFenceUtil.getInstance().addGeoFence(originLat, originLon, 1500, currentOrder.getOrder_id() + "0");
            presenter.calculateRoute(latitude, longitude, originLat, originLon);
        } else {
            // After boarding, both fences are removed and the destination fence (id plus "1")
            // added with a route, but only when the order has a destination.
            if (!StringUtil.isEmpty(currentOrder.getDestination())) {   //地址不能为空
                presenter.clearRoute();
                double destinationLat = Double.parseDouble(currentOrder.getDestination_lat());
                double destinationLon = Double.parseDouble(currentOrder.getDestination_lon());
                GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getOrder_id() + "0");
                GDGeoFenceUtil.getInstance().removeGeoFence(currentOrder.getOrder_id() + "1");
                GDGeoFenceUtil.getInstance().addGeoFence(destinationLat, destinationLon, 1500, currentOrder.getOrder_id() + "1");
                presenter.calculateRoute(latitude, longitude, destinationLat, destinationLon);
            }
        }
    }


}
