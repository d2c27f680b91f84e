/*
 * Drives the driver's home screen: it shows today's figures from the cached user, switches between
 * a status 0 layout (message fragment) and a status 1 layout (express list fragment), and turns
 * taps into other screens or DriverPresenter requests. Requests leave through presenter calls and
 * come back through public callbacks such as onUserLoaded, changeDriverStatus, onUnderwayStroke,
 * handleOrderList and onCertificationStatus, which write BaseApplication's cached user and redraw
 * the views. Most decisions read that cached user's car status (Stasus) together with the
 * underwayState field from the latest stroke check. onCreate must run initViews, which binds views
 * and builds both fragments, before onResume uses them; the first onResume fills the figures and
 * later ones only ask the presenter to refresh.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.common.listener.OnConfirmListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OnIndexSelectedListener;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.keepliving.KeepLiveManager;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnderwayStrokeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.client.apublic.widget.GuideDialog;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConfirmBillAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.ezcx.expressbus.ui.fragment.ExpressbusListFragment;
import cn.seldenor.ezcx.expressbus.ui.fragment.LocationDialogFragment;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimBaseConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimFriendshipConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimGroupConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimOfflinePushConfig;
import cn.seldenor.ezcx.thirdlibrary.im.login.TimLoginHelper;
import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.PermissionActivity;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.PermissionRequester;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.ezcx.thirdlibrary.timchat.ui.NotifyDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.AdvertisingAdapter;
import cn.seldenor.xixiandriver.facelicense.OfflineFaceLivenessActivity;
import cn.seldenor.xixiandriver.chat.event.ChatEventHub;
import cn.seldenor.xixiandriver.presenter.DriverPresenter;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;
import cn.seldenor.xixiandriver.tim.model.UserInfo;
import cn.seldenor.xixiandriver.ui.fragment.SystemMessageFragment;

import com.amap.api.services.nearby.NearbySearch;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity<MainActivity, DriverPresenter> implements TIMCallBack,
        View.OnClickListener, OnConfirmListener, OnIndexSelectedListener {
    /**
     * Taken in initViews; speaks the status prompts and is stopped and released in onDestroy, so
     * it must not be used after destruction.
     */
    protected MessageHelper voicePlayer;
    /**
     * Reread from the "system_config" preference on each onResume; while false, ConfigService is
     * started again.
     */
    private boolean configLoaded;
    /**
     * Starts null and is set from the liveness screen's "bestimage_path" result in
     * onActivityResult.
     */
    private String imagePath;
    /**
     * These three drawables are loaded in refreshDriverStats and reused by showServingUi and
     * changeDriverStatus, so they are null until refreshDriverStats has run once.
     */
    Drawable drawableReady;
    Drawable drawableIdle;
    Drawable drawableServing;
    private cn.seldenor.ezcx.client.apublic.widget.PopupDialog orderPopup;
    ViewPager adPager;
    /**
     * Incremented on every ad timer tick and taken modulo the ad count to choose the page.
     */
    int adPageIndex;
    /**
     * Both certification states start at 3 and are overwritten from the cached user in
     * refreshDriverStats or from the server in onCertificationStatus.
     */
    int certifyOneState = 3;
    int certifyTwoState = 3;
    int certifyId = 0;
    /**
     * Read from preferences in initViews with "" as default and handed to showCarModeMenu when the
     * title is tapped.
     */
    String serviceTypeId;
    SystemMessageFragment messageFragment;
    ExpressbusListFragment expressFragment;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.title_bar_left_menu)
    ImageView mTitleBarLeftMenu;
    @Bind(R.id.title_bar_right_menu)
    ImageView mTitleBarRightMenu;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_main_usergrade)
    ImageView mTvMainUsergrade;
    @Bind(R.id.tv_usergrade_rule)
    TextView mTvUsergradeRule;
    @Bind(R.id.tv_online_time)
    TextView mTvOnlineTime;
    @Bind(R.id.tv_single_digit)
    TextView mTvSingleDigit;
    @Bind(R.id.tv_transaction_rate)
    TextView mTvTransactionRate;
    @Bind(R.id.tv_service_points)
    TextView mTvServicePoints;
    @Bind(R.id.tv_pattern)
    TextView mTvPattern;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.tv_draw_out)
    TextView mTvDrawOut;
    @Bind(R.id.tv_unread_msg_count)
    TextView tvUnreadMsgCount;
    @Bind(R.id.appointment_num)
    TextView appointmentNum;
    @Bind(R.id.tv_release_time)
    TextView tvReleaseTime;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.ll_appointment)
    LinearLayout llAppointment;
    /**
     * Set from the cached user in refreshDriverStats and read by the title tap, onActivityResult,
     * changeDriverStatus and onCertificationStatus, so those paths need refreshDriverStats to have
     * run first.
     */
    UserEntry.DataBean.UserBean userBean;
    /**
     * Index 0 holds the message fragment and index 1 the express list fragment; switchFragment
     * depends on initFragments adding them in that order.
     */
    private List<Fragment> fragments = new ArrayList<>(2);
    boolean orderPopupShowing;
    CertificationstatusBean.DataBean.CertifyOneBean certifyOneBean;
    CertificationstatusBean.DataBean.CertifyTwoBean certifyTwoBean;
    private RefreshReceiver refreshReceiver;
    private LocationDialogFragment valetOrderDialog;
    /**
     * Holds the first order with Is_service equal to 1 found by handleOrderList.
     */
    OrdersBean currentOrder;
    @Bind(R.id.tv_daikxd)
    TextView tvDaikxd;

    /**
     * Read once from the "faceconfig" preference in initViews; when true, going out on the
     * draw-out button needs a face capture first.
     */
    boolean faceConfigEnabled;
    /**
     * True until refreshDriverStats completes; onResume uses it to choose between a full local
     * redraw and presenter.refreshState.
     */
    private boolean needsSetup = true;
    /**
     * A two-slot window of back-press times; after a shift, slot 0 holds the previous press and
     * slot 1 the current one.
     */
    private long[] tapTimestamps = new long[2];

    /**
     * Copies the cached user into userBean and the certification fields, then fills the four stat
     * views, picks the grade badge and sets up the bottom buttons from the car status. It throws
     * if BaseApplication has no cached user, and it clears needsSetup when it finishes.
     */
    private void refreshDriverStats() {
        userBean = BaseApplication.getCachedUser();
        certifyOneState = userBean.getExpress_certify_one();
        certifyTwoState = userBean.getExpress_certify_two();
        certifyId = userBean.getExpress_certify_id();
        // The value is compared with 3600 and divided by 3600 or 60, so it is treated as seconds.
        // For example, 5400 takes this branch and shows 5400/3600 with an h suffix, while 1800
        // takes the else branch and shows 1800/60 = 30 with the minute label. Exactly 3600 also
        // falls to the else branch and shows 60.
        if (userBean.getCar_status().getOnline_hours_today() > 3600) {
            // The formatted number is passed a second time as the text to highlight, so only that
            // part gets the color and size-16 styling and the label below stays plain.
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, StringUtil.formatNumber(userBean.getCar_status().getOnline_hours_today() / 3600) + "h\n" + this.getString(2131624511), new String[]{"" + StringUtil.formatNumber(userBean.getCar_status().getOnline_hours_today() / 3600)}));
        } else {
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, StringUtil.formatNumber(userBean.getCar_status().getOnline_hours_today() / 60) + this.getString(2131624469) + "\n" + this.getString(2131624511), new String[]{"" + StringUtil.formatNumber(userBean.getCar_status().getOnline_hours_today() / 60)}));
        }
        // The order count and the turnover ratio below follow the same pattern: the value, a unit
        // or percent sign, a line break, a label, and then the value again as the highlighted
        // part.
        mTvSingleDigit.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, userBean.getToday_order_num().getOrder_num() + this.getString(2131624722) + "\n" + this.getString(2131625062), new String[]{"" + userBean.getToday_order_num().getOrder_num()}));
        mTvTransactionRate.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, StringUtil.formatNumber(userBean.getToday_order_num().getTurnover_ratio()) + "%\n" + this.getString(2131625084), new String[]{"" + StringUtil.formatNumber(userBean.getToday_order_num().getTurnover_ratio())}));
        mTvServicePoints.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, userBean.getService_point() + "\n" + this.getString(2131624697), new String[]{"" + userBean.getService_point()}));
        // Only grades 0, 1 and 2 set a badge; any other grade leaves the current background as it
        // is.
        if (userBean.getGrade() == 0) {
            mTvMainUsergrade.setBackgroundResource(2131493174);
        } else if (userBean.getGrade() == 1) {
            mTvMainUsergrade.setBackgroundResource(2131492956);
        } else if (userBean.getGrade() == 2) {
            mTvMainUsergrade.setBackgroundResource(2131492940);
        }
        drawableReady = this.getResources().getDrawable(2131492964);
        drawableIdle = this.getResources().getDrawable(2131493161);
        drawableServing = this.getResources().getDrawable(2131493264);
        // Status 0 sets up its layout directly here. Status 1 changes no views at this point and
        // instead sends presenter.changeStatus(2, 1), and it does so on every call, which includes
        // every onUserLoaded.
        if (BaseApplication.getCachedUser().getCar_status().getStasus() == 0) {
            switchFragment(0);
            mTvDrawOut.setText(this.getString(2131624443));
            mTvPattern.setCompoundDrawablesWithIntrinsicBounds(null, drawableIdle, null, null);
            mTvPattern.setText(this.getString(2131624446));
            mTvFinish.setCompoundDrawablesWithIntrinsicBounds(null, drawableReady, null, null);
            mTvFinish.setText(this.getString(2131624294));
        } else if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
            presenter.changeStatus(2, 1);
        }
        // From now on onResume takes the presenter.refreshState path instead of redrawing locally.
        needsSetup = false;
    }

    /**
     * Created in startAdTimer and cancelled only in cancelAdTimer, which runs in onDestroy, so the
     * rotation keeps ticking while the activity is stopped.
     */
    private Timer adTimer;

    /**
     * 广告轮播定时器
     */
    private class AdRotateTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The index grows even when there are no ads; only the modulo below keeps the
                    // page in range. With 3 ads, an index of 4 shows page 4 % 3 = 1.
                    adPageIndex++;
                    if (adList != null && adList.size() > 0) {
                        if (adPager != null) {
                            adPager.setCurrentItem(adPageIndex % adList.size());
                        }
                    }
                }
            });
        }

    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is set to null here to let
     * startAdTimer build a new one.
     */
    private void cancelAdTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer.purge();
            adTimer = null;
        }
    }

    private void onLocationGranted() {
    }

    /**
     * Once the shift is done, slot 0 holds the previous press. For example, presses at 10000 and
     * 11500 leave [10000, 11500], and 10000 >= 11500 - 2000 = 9500 leads to exit. A second press
     * at 13000 instead gives 10000 < 11000 and only shows the toast again.
     */
    private void handleBackPress() {
        // Exit only when back is pressed twice within two seconds
        System.arraycopy(this.tapTimestamps, 1, this.tapTimestamps, 0, this.tapTimestamps.length - 1);
        this.tapTimestamps[this.tapTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (this.tapTimestamps[0] >= SystemClock.uptimeMillis() - 2000) {
            // Exit stops the three services, sends the exit broadcast limited by setPackage to
            // this app's own receivers, unregisters the socket state holder that initViews
            // registered, and finishes every activity held by ActivityHolder.
            stopService(new Intent(getApplicationContext(), GDLocationService.class));
            stopService(new Intent(getApplicationContext(), ConfigService.class));
            stopService(new Intent(getApplicationContext(), RedisService.class));
            Intent promptExit = ExitIntentFactory.create();
            promptExit.setPackage(getPackageName());
            sendBroadcast(promptExit);
            KeepLiveManager.getInstance().refresh(getApplicationContext());
            SocketStateHolder.getInstance().unregister(getApplicationContext());
            ActivityHolder.getInstance().finishAll();
        } else {
            ToastSingleUtil.showShort(this, this.getString(2131624623));
        }
    }

    /**
     * Shared by showAdsIfNeeded, showAdPopup and AdRotateTask; each checks it for null and for
     * emptiness before use.
     */
    List<TopromoteBean.DataBean.AdDataBean> adList = null;
    /**
     * Shows the ad popup only while the "show_info" preference is true and some ads are stored;
     * closing the popup sets that preference to false, so later calls skip it.
     */
    private void showAdsIfNeeded() {
        adList = (List<TopromoteBean.DataBean.AdDataBean>) SPUtils.get(getBaseContext(), "TopromoteBean");
        if ((Boolean) SPUtils.get(this, "show_info", false) && adList != null && adList.size() > 0) {
            showAdPopup();
        }
    }

    /**
     * Called once from initViews, before the first switchFragment, which needs index 0 to exist.
     */
    private void initFragments() {
        messageFragment = new SystemMessageFragment();
        expressFragment = ExpressbusListFragment.newInstance();
        fragments.add(messageFragment);
        fragments.add(expressFragment);
    }

    /**
     * Both guide actions set "isFirstOutCar" to false, so the draw-out button keeps showing this
     * guide until the user picks one of them.
     */
    private void showFirstOutCarGuide() {
        GuideDialog dialog = new GuideDialog(this);
        dialog.setOnClickListener(new GuideDialog.OnGuideActionListener() {
            public void onOpenGuide() {
                SPUtils.put(MainActivity.this.getApplicationContext(), "isFirstOutCar", false);
                MainActivity.this.openActivity(PopupOrderGuideActivity.class);
            }

            public void onRequestPermission() {
                SPUtils.put(MainActivity.this.getApplicationContext(), "isFirstOutCar", false);
                new PermissionRequester(MainActivity.this.getApplicationContext()).request();
            }
        });
        dialog.show();
    }

    /**
     * Order matters here: the services start and the socket holder registers first,
     * ButterKnife.bind fills the view fields, and the fragments are built before switchFragment(0)
     * shows the first one. The refresh receiver registered at the end is undone in onDestroy.
     */
    private void initViews() {
        Intent intent3 = new Intent(getApplicationContext(), LocationService.class);
        startService(intent3);
        KeepLiveManager.getInstance().refresh(getApplicationContext());
        SocketStateHolder.getInstance().register(getApplicationContext());
        setStatusBarTransparent(this);
        ButterKnife.bind(this);
        initFragments();
        switchFragment(0);
        serviceTypeId = (String) SPUtils.get(this, "serviceTypeId", (Object) "");
        faceConfigEnabled = ((Boolean) SPUtils.get(this, "faceconfig", false)).booleanValue();

        setOnClickListener(this);
        setOnLowMemoryListener(this);
        // imagePath is still null at this point on a fresh activity, because it is only set later
        // by onActivityResult.
        if (faceConfigEnabled) {
            startLivenessCheck(this, imagePath);
        }
        voicePlayer = MessageHelper.getInstance(getApplicationContext());
        // The IM login runs only when the "timconfig" preference is true.
        if (((Boolean) SPUtils.get(getApplicationContext(), "timconfig", false)).booleanValue()) {
            loginIm();
        }
        refreshReceiver = new RefreshReceiver();
        IntentFilter itFilter = new IntentFilter();
        // The receiver reacts to two actions: "shuaxin" reloads the user info and "refresh" checks
        // for unfinished orders.
        itFilter.addAction("refresh");
        itFilter.addAction("shuaxin");
        registerReceiver(refreshReceiver, itFilter);
    }

    /**
     * Builds the dialog fragment and its callbacks once and reuses them. The isAdded check keeps a
     * second tap from adding the same fragment again while it is showing.
     */
    public void showValetOrderDialog() {
        if (valetOrderDialog == null) {
            valetOrderDialog = new LocationDialogFragment();
            valetOrderDialog.setOnDiaogCallBackListener(new LocationDialogFragment.OnDialogCallback() {
                @Override
                public void onClose() {
                    valetOrderDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    // Submit reads uid, token and the last stored position from preferences (uid
                    // defaults to 0, token to "", and the location fields to the string "0"),
                    // sends createValetOrder, and dismisses without waiting for the reply; the
                    // reply comes back through onValetOrderReceived.
                    int uid = (Integer) SPUtils.get(getApplicationContext(), "uid", 0);
                    String token = (String) SPUtils.get(getApplicationContext(), "token", (Object) "");
                    String longitude = (String) SPUtils.get(getApplicationContext(), "lon", (Object) "0");
                    String latitude = (String) SPUtils.get(getApplicationContext(), "lat", (Object) "0");
                    String adcode = (String) SPUtils.get(getApplicationContext(), "adcode", (Object) "0");
                    String address = (String) SPUtils.get(getApplicationContext(), "address", (Object) "0");
                    presenter.createValetOrder(uid, token, longitude, latitude, adcode, address);
                    valetOrderDialog.dismiss();
                }

                @Override
                public void onReacquire() {
                    valetOrderDialog.resetPosition();
                }
            });
        }
        if (!valetOrderDialog.isAdded()) {
            valetOrderDialog.show(getFragmentManager(), "valetOrderFragmen");
        }
    }

    /**
     * Registers this activity as the click listener of nine views; onClick then tells them apart
     * by view id.
     */
    @Override
    protected void initData() {
        super.initData();
        mTitleBarLeftMenu.setOnClickListener(this);
        mTitleBarRightMenu.setOnClickListener(this);
        mTvDrawOut.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mTvUsergradeRule.setOnClickListener(this);
        mTvPattern.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        tvDaikxd.setOnClickListener(this);
        llAppointment.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3333 is the result code of the face liveness screen
        if (requestCode == 100 && resultCode == OfflineFaceLivenessActivity.RESULT_FACE_CAPTURED) {
            imagePath = data.getStringExtra("bestimage_path");
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, this.getString(2131624604), Toast.LENGTH_SHORT).show();
                return;
            }
            verifyLiveness(this, imagePath, userBean.getReal_name(), userBean.getIdentity_card());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                ToastSingleUtil.showShort(getApplicationContext(), this.getString(2131625055));
                return false;
            }
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_left_menu) {
            startActivity(new Intent(this, MineCenterActivity.class));
        } else if (view.getId() == R.id.title_bar_right_menu) {
            startActivity(new Intent(this, MyMessageAty.class));
        } else if (view.getId() == R.id.tv_draw_out) {
            // The draw-out button acts only while its label equals the status 0 text that
            // refreshDriverStats and changeDriverStatus(0) set. The checks run in this order:
            // certification, where a state of 3 opens an auth screen; then the first-out guide;
            // then the face capture behind the camera permission; and finally the status change
            // itself.
            if (this.getString(2131624443).equals(mTvDrawOut.getText().toString())) {
                if (BaseApplication.getCachedUser().getExpress_owner_certify() != 1) {
                    if (BaseApplication.getCachedUser().getExpress_certify_one() == 3) {
                        Intent intent = new Intent(MainActivity.this, DriverAuth2Aty.class);
                        intent.putExtra("from", "driverfragment");
                        startActivity(intent);
                    } else if (BaseApplication.getCachedUser().getExpress_certify_two() == 3) {
                        Intent intent = new Intent(MainActivity.this, DriverAuthNext2Aty.class);
                        intent.putExtra("from", "driverfragment");
                        startActivity(intent);
                    } else {
                        // The reply arrives in onCertificationStatus, which opens
                        // ReauthenticationAty.
                        presenter.getCertificationStatus();
                    }
                } else if (((Boolean) SPUtils.get(this, "isFirstOutCar", true)).booleanValue()) {
                    showFirstOutCarGuide();
                } else if (faceConfigEnabled) {
                    requestPermission(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(MainActivity.this, OfflineFaceLivenessActivity.class);
                            startActivityForResult(intent, 100);
                        }
                    }, 2131624554, Manifest.permission.CAMERA);
                } else {
                    // The button stays disabled until changeDriverStatus(1) or showServingUi
                    // enables it again, which blocks repeated requests.
                    presenter.changeStatus(2, 0);
                    mTvDrawOut.setEnabled(false);
                }
            }
        } else if (view.getId() == R.id.tv_finish) {
            // With status 0 this opens the heatmap. With status 1 it is blocked while a stroke is
            // underway; otherwise it checks for unfinished orders and disables the button, which
            // changeDriverStatus(0) enables again.
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 0) {
                    startActivity(new Intent(MainActivity.this, HeatmapAty.class));
            } else if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                if (underwayState == 1) {
                    ToastSingleUtil.showShort(getBaseContext(), this.getString(2131623939));
                    return;
                }
                if (BaseApplication.getCachedUser().getCar_status().getStasus() == 0) {
                    mTvFinish.setEnabled(false);
                } else {
                    presenter.checkUnfinishedOrders(0);
                    mTvFinish.setEnabled(false);
                }
            }
        } else if (view.getId() == R.id.tv_usergrade_rule) {
            // ActivityRouter returns the intent for the given route string; type 28 is passed as
            // the extra that AboutAty receives.
            Intent intent = (Intent) ActivityRouter.route(this, "activity://app.AboutAty");
            intent.putExtra("type", 28);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_pattern) {
            // Status 0 opens order-mode settings for service type 2; status 1 opens the heatmap
            // instead.
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 0) {
                Intent intent = new Intent(MainActivity.this, OrderModeSettingActivity.class);
                intent.putExtra("service_type", 2);
                intent.putExtra("from", "Main");
                startActivity(intent);
            } else if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                startActivity(new Intent(MainActivity.this, HeatmapAty.class));
            }
        } else if (view.getId() == R.id.tv_title) {
            // The mode menu is refused while a stroke is underway or the car status is 1, each
            // time with its own toast.
            if (underwayState == 1) {
                ToastSingleUtil.showShort(this.getBaseContext(), this.getString(2131623939));
                return;
            }
            if (userBean.getCar_status().getStasus() == 1) {
                ToastSingleUtil.showShort(this.getBaseContext(), this.getString(2131624583));
                return;
            }
            showCarModeMenu(serviceTypeId, 2);
        } else if (view.getId() == R.id.ll_appointment) {
            // The express fragment's timers are stopped before the appointment list opens.
            expressFragment.stopTimers();
            Intent intent = new Intent(MainActivity.this, MyAppointmentAty.class);
            intent.putExtra("from", "Express");
            startActivity(intent);
        } else if (view.getId() == R.id.tv_daikxd) {
            // Status 0 only shows a fixed toast; status 1 opens the valet order dialog.
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 0) {
                ToastSingleUtil.showShort(this, "请先出车");
            } else if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                showValetOrderDialog();
            }
        }
    }

    protected class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initViews lets only these two actions through, so getAction
            // is not null here.
            if (intent.getAction().equals("shuaxin")) {
                presenter.getUserInfo();
            } else if (intent.getAction().equals("refresh")) {
                presenter.checkUnfinishedOrders(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        requestPermission(() -> onLocationGranted(), 2131624557, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        voicePlayer.stop();
        voicePlayer.release();
        cancelAdTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUnreadCount();
        if (needsSetup) {
            refreshDriverStats();
            showAdsIfNeeded();
        } else {
            presenter.refreshState();
        }
        presenter.getUserInfo();
        presenter.loadUnderwayStroke();

        configLoaded = (boolean) SPUtils.get(this.getApplicationContext(), "system_config", false);
        if (!configLoaded) {
            startService(new Intent(this, ConfigService.class));
        }

        mTvTitle.setText(this.getString(2131624252));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAdTimer();
    }

    private void startAdTimer() {
        if (adTimer == null) {
            adTimer = new Timer();
            AdRotateTask task = new AdRotateTask();
            // The first page change comes 15 seconds after start, and later ones come every 15
            // seconds.
            adTimer.schedule(task, 15000, 15000);
        }
    }

    @Override
    public void onSuccess() {
        ChatEventHub.getInstance();
        TimOfflinePushConfig.getInstance();
        new ProfileUpdater().updateNickname(BaseApplication.getCachedUser().getNickname());
        new ProfileUpdater().updateAvatar(BaseApplication.getCachedUser().getAvatar());
    }

    /**
     * The IM identity is the cached user's mobile phone number, and the signature is the stored
     * "user_sig". An expired signature shows a dialog whose button calls loginIm again. The
     * friendship, group and offline push configs are applied in turn to the same TIMUserConfig
     * before it is set on TIMManager, and the login reports back through onSuccess or onError.
     */
    public void loginIm() {
        UserInfo.getInstance().setId(BaseApplication.getCachedUser().getMobile_phone());
        UserInfo.getInstance().setUserSig((String) SPUtils.get(getApplicationContext(), "user_sig", ""));
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            public void onForceOffline() {
            }

            public void onUserSigExpired() {
                new NotifyDialog().show(MainActivity.this.getString(2131624365), MainActivity.this.getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MainActivity.this.loginIm();
                    }
                });
            }
        }).setConnectionListener(new TIMConnListener() {
            public void onWifiNeedAuth(String name) {
            }

            public void onDisconnected(int code, String desc) {
            }

            public void onConnected() {
            }
        });
        TimBaseConfig.getInstance().init(userConfig);
        userConfig = TimFriendshipConfig.getInstance().init(userConfig);
        userConfig = TimGroupConfig.getInstance().init(userConfig);
        userConfig = TimOfflinePushConfig.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
        TimLoginHelper.login(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), this);
    }

    public void closeActivity() {
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
        this.finish();
    }

    private cn.seldenor.ezcx.client.apublic.widget.PopupDialog adPopup;

    /**
     * Builds the popup and its pager once. The offscreen limit equals the ad count, so every ad
     * page stays loaded. Close sets "show_info" to false and clears adPopup, so a later call
     * builds a new popup.
     */
    public void showAdPopup() {
        if (adPopup == null) {
            adPopup = new cn.seldenor.ezcx.client.apublic.widget.PopupDialog(this).setLayout(2131427423).build();
            adPager = (ViewPager) adPopup.getContentView().findViewById(R.id.adPager);
            adPager.setPageMargin(getResources().getDimensionPixelSize(2131165317));
            if (adList != null && adList.size() > 0) {
                adPager.setOffscreenPageLimit(adList.size());
                adPager.setAdapter(new AdvertisingAdapter(this, adList));
            }

            adPopup.getContentView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                   SPUtils.put(MainActivity.this, "show_info", false);
                    if (adPopup != null) {
                        adPopup.dismiss();
                    }
                    adPopup = null;
                }
            });
        }
        adPopup.show();
    }

    /**
     * Applies the same status 1 layout as changeDriverStatus(1), but without the voice prompt or
     * hideLoading.
     */
    public void showServingUi() {
        mTvDrawOut.setEnabled(true);
        switchFragment(1);
        mTvDrawOut.setText(this.getString(2131624445));
        mTvPattern.setCompoundDrawablesWithIntrinsicBounds(null, drawableReady, null, null);
        mTvPattern.setText(this.getString(2131624294));
        mTvFinish.setCompoundDrawablesWithIntrinsicBounds(null, drawableServing, null, null);
        mTvFinish.setText(this.getString(2131624444));
    }

    /**
     * commitAllowingStateLoss lets presenter callbacks switch fragments even after the state has
     * been saved, at the cost of losing the change if the activity is restored.
     */
    private void switchFragment(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments.get(index))
                .commitAllowingStateLoss();
    }

    /**
     * Picks the first order in service and routes it by stroke status. For example, 120 opens the
     * order detail, 130 opens bill confirmation, and 140 shows a toast and resets underwayState to
     * 0. A null or empty list, or no order in service, also resets underwayState and shows a
     * toast.
     */
    public void handleOrderList(int type, List<OrdersBean> data) {
        if (data != null && data.size() > 0) {
            for (OrdersBean bean : data) {
                if (bean.getIs_service() == 1) {
                    currentOrder = bean;
                    break;
                }
            }

            if (currentOrder == null) {
                underwayState = 0;
                ToastSingleUtil.showShort(getApplicationContext(), this.getString(2131624516));
                return;
            }

            if (currentOrder.getStroke_status() < 130) {
                expressFragment.stopTimers();
                ExpressbusOrderDetailActivity.launch(this, type);
            } else if (currentOrder.getStroke_status() == 130) {
                ExpressbusConfirmBillAty.start(this, currentOrder.getOrder_id(), type);
            } else if (currentOrder.getStroke_status() > 130) {
                underwayState = 0;
                ToastSingleUtil.showShort(getApplicationContext(), this.getString(2131624517));
            }
        } else {
            underwayState = 0;
            ToastSingleUtil.showShort(getApplicationContext(), this.getString(2131624516));
        }
    }

    @Override
    public void onIndexSelected(int position) {
        if (position == 7) {
            if(BaseApplication.getCachedUser().getExpress_owner_certify()!=1) {
                if (BaseApplication.getCachedUser().getExpress_certify_one() == 3) {
                    Intent intent = new Intent(getBaseContext(), DriverAuth2Aty.class);
                    intent.putExtra("from", "driverfragment");
                    startActivity(intent);
                } else if (BaseApplication.getCachedUser().getExpress_certify_two() == 3) {
                    Intent intent = new Intent(getBaseContext(), DriverAuthNext2Aty.class);
                    intent.putExtra("from", "driverfragment");
                    startActivity(intent);
                } else {
                    presenter.getCertificationStatus();
                }
            }else {
                presenter.switchToExpress();
            }
        }
    }

    /**
     * For example, 0 hides the badge, 5 shows "5", and 150 shows "99+". Zero or a negative count
     * hides the badge and leaves the old text in place.
     */
    public void setUnreadCount(int unreadCount) {
        tvUnreadMsgCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        if (unreadCount > 0 && unreadCount <= 99) {
            tvUnreadMsgCount.setText(Integer.toString(unreadCount));
        } else if (unreadCount > 99) {
            tvUnreadMsgCount.setText("99+");
        }
    }

    /**
     * data.getOrders must not be null. The banner shows the highlighted count together with the
     * first order's time, formatted relative to now with "HH:mm", and its start and end addresses;
     * an empty list hides the banner.
     */
    public void onAppointmentLoaded(AppointmentBean.DataBean data) {
        List<AppointmentBean.DataBean.OrdersBean> orders = new ArrayList<>();
        orders = data.getOrders();
        if (orders.size() > 0) {
            llAppointment.setVisibility(View.VISIBLE);
            appointmentNum.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, 2131099674
                    , this.getString(2131623994) + orders.size() + this.getString(2131624086)
                    , new String[]{"" + orders.size()}));
            tvReleaseTime.setText(this.getString(2131624580)
                    + DateUtil.formatRelativeTime(System.currentTimeMillis(), orders.get(0).getAppointment_time(), "HH:mm")
                   + this.getString(2131624023));
            tvStart.setText(orders.get(0).getOrigin().getAddress());
            tvEnd.setText(orders.get(0).getDestination().getAddress());
        } else {
            llAppointment.setVisibility(View.GONE);
        }
    }

    @Override
    protected DriverPresenter createPresenter() {
        return new DriverPresenter();
    }


    @Override
    protected int getLayoutId() {
        return 2131427396;
    }

    public void onUserLoaded(UserEntry.DataBean data) {
        // underwayState is copied into the fresh bean before it is cached, so reloading the user
        // keeps the last stroke check. refreshDriverStats then redraws from that bean.
        UserEntry.DataBean.UserBean bean = data.getUser();
        bean.getCar_status().setIs_underway(underwayState);
        BaseApplication.setCachedUser(bean);
        refreshDriverStats();
    }

    public void changeDriverStatus(int stasus) {
        // Writes status and service type 2 into userBean and caches it, so the cached user and
        // userBean hold the same values afterward.
        userBean.getCar_status().setStasus(stasus);
        userBean.getCar_status().setService_type(2);
        BaseApplication.setCachedUser(userBean);

        if (BaseApplication.getCachedUser().getCar_status().getService_type() == 2) {
            // Status 0 enables the finish button again, speaks the stored "driver_collect" prompt
            // or the default, shows the message fragment and resets the labels. It then clears
            // this driver's nearby-search entry, whose id is built as "<id>-2", so id 42 gives
            // "42-2".
            if (stasus == 0) {
                mTvFinish.setEnabled(true);
                expressFragment.stopVoice();
                voicePlayer.speak((String) SPUtils.get(getBaseContext(), "driver_collect", (Object) getString(2131624987)));
                switchFragment(0);
                this.hideLoading();
                mTvDrawOut.setText(this.getString(2131624443));
                mTvPattern.setCompoundDrawablesWithIntrinsicBounds(null, drawableIdle, null, null);
                mTvPattern.setText(this.getString(2131624446));
                mTvFinish.setCompoundDrawablesWithIntrinsicBounds(null, drawableReady, null, null);
                mTvFinish.setText(this.getString(2131624294));
                NearbySearch.getInstance(getApplicationContext()).setUserID(Integer.toString(BaseApplication.getCachedUser().getId()) + "-2");
                NearbySearch.getInstance(getApplicationContext()).clearUserInfoAsyn();
                NearbySearch.destroy();
            } else if (stasus == 1) {
                // Status 1 enables the draw-out button again, speaks the stored or default out
                // prompt, and shows the express list with the status 1 labels.
                mTvDrawOut.setEnabled(true);
                voicePlayer.speak((String) SPUtils.get(getBaseContext(), "driver_out", (Object) getString(2131624527)));
                switchFragment(1);
                this.hideLoading();
                mTvDrawOut.setText(this.getString(2131624445));
                mTvPattern.setCompoundDrawablesWithIntrinsicBounds(null, drawableReady, null, null);
                mTvPattern.setText(this.getString(2131624294));
                mTvFinish.setCompoundDrawablesWithIntrinsicBounds(null, drawableServing, null, null);
                mTvFinish.setText(this.getString(2131624444));
            }
        }
    }

    public void onValetOrderReceived(ValetOrderBean.DataBean bean){
        ExpressbusOrderDetailActivity.launch(this, bean.getStroke_id());
    }

    /**
     * Set by onUnderwayStroke and copied into the cached user; handleOrderList sets it back to 0.
     * While it is 1, the finish and title taps are refused.
     */
    int underwayState = 0;

    /**
     * Stores the underway flag in both this field and the cached user. With status 1 and a stroke
     * underway, it removes the nearby-search entry; for service type 2 it also speaks a reminder
     * and shows the popup, unless PopOrderActivity is already on top. ActivityHolder's current
     * activity must not be null.
     */
    public void onUnderwayStroke(UnderwayStrokeBean.DataBean bean) {
        underwayState = bean.getIs_underway();
        BaseApplication.getCachedUser().getCar_status().setIs_underway(underwayState);
        if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1 && underwayState == 1) {
            NearbySearch.getInstance(getApplicationContext()).setUserID(Integer.toString(BaseApplication.getCachedUser().getId()) + "-2");
            NearbySearch.getInstance(getApplicationContext()).clearUserInfoAsyn();
            NearbySearch.destroy();
            if (bean.getService_type() == 2 && !PopOrderActivity.class.getName().equals(ActivityHolder.getCurrentActivity().getClass().getName())) {
                voicePlayer.speak((String) SPUtils.get(getBaseContext(), "driver_remind", (Object) getString(2131625047)));
                showOrderRemindPopup(bean.getStroke_id(), bean.getIs_start());
            }
        }
    }

    /**
     * The popup is built on the current top activity rather than on this one. Its listeners are
     * attached only when it is built, and both buttons dismiss it and clear the field, so the next
     * call builds a new popup.
     */
    public void showOrderRemindPopup(final int strokeId, int isStart) {

        Activity activity = ActivityHolder.getCurrentActivity();
        if (orderPopup == null) {
            orderPopup = new cn.seldenor.ezcx.client.apublic.widget.PopupDialog(activity).setLayout(2131427609).build();
            orderPopup.getContentView().findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderPopup != null) {
                        orderPopup.dismiss();
                    }
                    orderPopup = null;
                    orderPopupShowing = false;

                }
            });
            orderPopup.getContentView().findViewById(R.id.ok_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming asks the presenter for this stroke's details before closing the
                    // popup.
                    presenter.getStrokeDetail(strokeId);
                    if (orderPopup != null) {
                        orderPopup.dismiss();
                    }
                    orderPopup = null;
                    orderPopupShowing = false;
                }
            });
        }
        orderPopup.show();
    }

    /**
     * Copies both certification states and the certify id into the fields, into userBean and into
     * the cached user. It stores both beans in preferences as "beanOne" and "beanTwo" before
     * opening the re-authentication screen.
     */
    public void onCertificationStatus(CertificationstatusBean.DataBean data) {
        certifyOneState = data.getCertify_one().getState();
        certifyTwoState = data.getCertify_two().getState();
        certifyId = data.getCertify_one().getCertify_id();

        userBean.setExpress_certify_one(certifyOneState);
        userBean.setExpress_certify_two(certifyTwoState);
        userBean.setExpress_certify_id(certifyId);

        BaseApplication.setCachedUser(userBean);

        certifyOneBean = data.getCertify_one();
        certifyTwoBean = data.getCertify_two();

        SPUtils.put(this, "beanOne", certifyOneBean);
        SPUtils.put(this, "beanTwo", certifyTwoBean);

        Intent intent = new Intent(MainActivity.this, ReauthenticationAty.class);
        intent.putExtra("from", "driverfragment");
        startActivity(intent);
    }

    @Override
    public void onError(int code, String desc) {
        switch (code) {
            case 6200:
                loginIm();
                break;
            case 6208:
                NotifyDialog notifyDialog = new NotifyDialog();
                notifyDialog.show(MainActivity.this.getString(2131624348), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                break;
        }
    }

    @Override
    public void onConfirm(int type) {
        if (type == 1) {
            presenter.changeStatus(2, 0);
        } else if (type == 2) {
            ToastSingleUtil.showLong(MainActivity.this, MainActivity.this.getString(2131624606));
        }
    }
}
