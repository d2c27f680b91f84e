/*
 * Shows one intercity order that a driver may take and lets the driver accept it. start puts the
 * order into the launching intent, and disableRefresh reads it back. disableRefresh then sets up
 * the map, route search and a location broadcast receiver, and fills in the order views. The first
 * location broadcast stores the position and asks the presenter for a ride route between the
 * order's start and end; after that, showOrder plans the route directly. Accepting goes through a
 * popup whose commit button calls presenter.grabOrder, and openRouteDetail moves on to the route
 * detail screen and closes this one.
 */
package cn.seldenor.intercitytransportation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.ConfirmOrderPresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmOrderAty extends BaseActivity<ConfirmOrderAty, ConfirmOrderPresenter> implements View.OnClickListener {


    /**
     * Built on the first invite click and reused after that; both popup buttons set it back to
     * null, so the next click builds it again.
     */
    private PopupDialog popupWindow;
    ImageView popupDeleteButton;
    TextView popupTimeView;
    TextView popupStartView;
    TextView popupEndView;
    TextView popupPriceView;
    TextView popupRemarkView;
    TextView popupCommitButton;
    MapView mapView;
    CircleImageView avatarView;
    ImageView telButton;
    TextView nameView;
    TextView phoneView;
    TextView orderRemarkView;
    TextView priceView;
    TextView timeView;
    TextView startView;
    TextView endView;
    TextView inviteButton;
    private AMap aMap;

    /**
     * The order passed in under the "dataBean" extra; it is null until disableRefresh reads it,
     * and the display, dialling and route steps all use it.
     */
    InterCityTransportionBean.DataBean order;

    /**
     * Last position from the location broadcast; both stay 0 until a location arrives, and
     * drawRoute treats 0 and 0 as having no fix.
     */
    public double latitude;
    public double longitude;
    private LocationReceiver locationReceiver;
    /**
     * True until the first location arrives, so the first fix triggers route planning exactly
     * once, and showOrder plans only when a fix already exists.
     */
    private boolean  firstLocation =true;

    public AMap getAMap() {
        return aMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // MapView has to receive the activity's lifecycle calls, starting with onCreate and the
        // saved state, for the map to work; the overrides below forward onPause, onResume,
        // onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The receiver is created only when disableRefresh gets past the GPS check, so it may be
        // absent here.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        mapView = findViewById(R.id.map);
        avatarView = findViewById(R.id.iv_avatar);
        telButton = findViewById(R.id.iv_tel);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone_number);
        orderRemarkView = findViewById(R.id.tv_order_remark);
        priceView = findViewById(R.id.tv_price_instruction);
        timeView = findViewById(R.id.tv_time);
        startView = findViewById(R.id.tv_start);
        endView = findViewById(R.id.tv_end);
        inviteButton = findViewById(R.id.tv_invite);
        telButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    public void planRoute() {
        drawRoute(latitude, longitude);
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // This is the same object that start stored under "dataBean".
        order = (InterCityTransportionBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // When ensureGpsEnabled returns false, nothing below runs: no map settings, no receiver
        // and no order display.
        if(!ensureGpsEnabled()){
            return;
        }
        // Fetches the map only once; later calls keep the same instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        presenter.enableWifi();
        DialogUtils.setActive(this, true);
        // A negative logo margin moves the map logo lower, and the zoom buttons and tilt gestures
        // are turned off.
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        presenter.initRouteSearch();
        registerLocationReceiver();
        // On this first call firstLocation is still true, so showOrder only fills the views and
        // leaves route planning to the first location broadcast.
        showOrder();
    }

    private void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.xixiandriverlocation_in_background");
        locationReceiver = new LocationReceiver();
        registerAppReceiver(locationReceiver, intentFilter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33 on, and with it the receiver does not get
        // broadcasts sent by other apps; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public static void start(Context context, InterCityTransportionBean.DataBean dataBean) {
        Intent starter = new Intent(context, ConfirmOrderAty.class);
        starter.putExtra("dataBean", dataBean);
        // NEW_TASK lets callers pass a context that is not an activity, such as the base context
        // used by openRouteDetail.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tel) {
            // Dials the full contact number, while the screen shows only its last four characters.
            dialNumber(order.getContactNumber(),1);
        } else if (v.getId() == R.id.tv_invite) {
            showPopup(order);
        }
    }

    private void showOrder() {
        if (order != null) {
            // skipMemoryCache keeps Glide from serving the avatar out of its memory cache, so it
            // is loaded again each time.
            Glide.with(this).load(order.getAvatar()).skipMemoryCache(true).transform(new CircleBitmapTransform(this)).into(avatarView);
            nameView.setText(order.getLinkman());
            // The remark row is hidden when the remark is empty, so no blank line shows.
            orderRemarkView.setVisibility(StringUtil.isEmpty(order.getRemark()) ? View.GONE : View.VISIBLE);
            orderRemarkView.setText(order.getRemark());
            // Shows a fixed prefix plus the last four characters, so "13800001234" shows as the
            // prefix followed by "1234"; the number needs at least four characters or substring
            // throws.
            phoneView.setText(getString(R.string.end_of_number) + order.getContactNumber().substring(order.getContactNumber().length() - 4,
                    order.getContactNumber().length()));
            // For example, updated time "08:30" and 3 seats give "08:30    3" followed by the
            // p_people string.
            timeView.setText(order.getUpdated_at() + "    " + order.getSeatNum() + getString(R.string.p_people));
            startView.setText(order.getStartAddress());
            endView.setText(order.getEndAddress());
            priceView.setText(order.getPrice() + " " + getString(R.string.rmb_yuan));
            if(!firstLocation){
                planRoute();
            }
        }
    }

    public void drawRoute(double localLatitude, double localLongitude) {
        // If both coordinates are still 0, no fix has arrived yet, so nothing is planned.
        if (localLatitude == 0 && localLongitude == 0) {
            return;
        }
        // Only an order with status 0 gets a route, and that route runs from the order's start to
        // its end rather than from the driver's position; the coordinates are strings that must
        // parse as doubles.
        if(order.getOrderStatus()==0) {
            double startLatitude = Double.parseDouble(order.getStartLat());
            double startLongitude = Double.parseDouble(order.getStartLon());
            double endLatitude = Double.parseDouble(order.getEndLat());
            double endLongitude = Double.parseDouble(order.getEndLon());
            presenter.planRideRoute( startLatitude,  startLongitude, endLatitude, endLongitude);
        }
    }
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the background-location action carries an AMapLocation under "result".
            if ("cn.seldenor.xixiandriverlocation_in_background".equals(intent.getAction())) {
                AMapLocation aMapLocation = intent.getParcelableExtra("result");
                handleLocation(aMapLocation);
            }
        }
    }

    private void handleLocation(AMapLocation location) {
        // Locations are ignored until an order has been read.
        if (order != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (firstLocation) {
                firstLocation = false;
                planRoute();
            }
        }
    }

    private void showPopup(final InterCityTransportionBean.DataBean dataBean) {
        // The views are filled only when the popup is built, using the order passed in at that
        // moment.
        if (popupWindow == null) {
            popupWindow = new PopupDialog(this).
                    setLayout(R.layout.pop_confirm_order)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .build();
            View view = popupWindow.getContentView();
            popupTimeView = view.findViewById(R.id.tv_time);
            popupDeleteButton = view.findViewById(R.id.iv_delete);
            popupStartView = view.findViewById(R.id.tv_start);
            popupEndView = view.findViewById(R.id.tv_end);
            popupPriceView = view.findViewById(R.id.tv_price_instruction);
            popupRemarkView = view.findViewById(R.id.tv_remark);
            popupCommitButton = view.findViewById(R.id.tv_commit);
            popupRemarkView.setVisibility(StringUtil.isEmpty(dataBean.getRemark()) ? View.GONE : View.VISIBLE);
            popupRemarkView.setText(dataBean.getRemark());
            popupTimeView.setText(dataBean.getUpdated_at() + "    " + dataBean.getSeatNum() + getString(R.string.p_people));
            popupStartView.setText(dataBean.getStartAddress());
            popupEndView.setText(dataBean.getEndAddress());
            popupPriceView.setText(dataBean.getPrice() + " " + getString(R.string.rmb_yuan));
            popupDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping the reference makes the next invite click build a fresh popup.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            popupCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the accept request for this order's id and closes the popup at once,
                    // without waiting for any result.
                    presenter.grabOrder(order.getId());
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
        popupWindow.show();
    }

    public void openRouteDetail(int strokeId) {
        // Finishing after the launch means going back does not return to this order screen.
        DriverRouteDatailedAty.start(getBaseContext(), strokeId);
        finish();
    }
}
