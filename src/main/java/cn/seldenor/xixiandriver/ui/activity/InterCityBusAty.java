/*
 * Runs an intercity bus driver's home screen. It shows today's online time, order count and grade
 * from the cached user, an unread-message badge, and a list of bus shifts for a chosen date. Each
 * time the screen resumes, it asks the presenter for the unread count, driver data and the current
 * date's shifts. The public updateUser, setUnreadCount and showShifts methods put loaded data on
 * screen. The date arrows move currentDate and reload the shifts. When the stored timconfig flag
 * is true, onCreate logs into the Tencent IM SDK with this activity as the TIMCallBack, so
 * onSuccess and onError receive the result. Pressing back twice within two seconds shuts the app
 * down, unless the car status is 1.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.keepliving.KeepLiveManager;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityBusShift;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusCenterAty;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimBaseConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimFriendshipConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimGroupConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimOfflinePushConfig;
import cn.seldenor.ezcx.thirdlibrary.im.login.TimLoginHelper;
import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;
import cn.seldenor.ezcx.thirdlibrary.timchat.ui.NotifyDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.InterCityBusRouteAdapter;
import cn.seldenor.xixiandriver.chat.event.ChatEventHub;
import cn.seldenor.xixiandriver.presenter.InterCityBusPresenter;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;
import cn.seldenor.xixiandriver.tim.model.UserInfo;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InterCityBusAty extends BaseActivity<InterCityBusAty, InterCityBusPresenter> implements TIMCallBack {

    @Bind(R.id.title_bar_left_menu)
    ImageView mTitleBarLeftMenu;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.title_bar_right_menu)
    ImageView mTitleBarRightMenu;
    @Bind(R.id.tv_unread_msg_count)
    TextView mTvUnreadMsgCount;
    @Bind(R.id.iv_main_usergrade)
    ImageView mIvMainUsergrade;
    @Bind(R.id.tv_usergrade_rule)
    TextView mTvUsergradeRule;
    @Bind(R.id.tv_online_time)
    TextView mTvOnlineTime;
    @Bind(R.id.tv_today_income)
    TextView mTvTodayIncome;
    @Bind(R.id.rv_expressbus)
    RecyclerView mRvExpressbus;

    /**
     * Cleared by refreshUserInfo. While it is true, onResume draws the cached user directly. After
     * that, onResume asks the presenter for fresh driver data instead.
     */
    private boolean firstLoad = true;
    @Bind(R.id.iv_date_up)
    ImageView mIvDateUp;
    @Bind({R.id.iv_date_down})
    ImageView mIvDateDown;
    @Bind(R.id.tv_date)
    TextView mTvDate;

    InterCityBusRouteAdapter routeAdapter;
    /**
     * This same list object is handed to the adapter in showShifts. It must be changed in place,
     * never reassigned, or the adapter keeps showing the old list.
     */
    List<InterCityBusShift.DataBean> shifts = new ArrayList<>();
    UserEntry.DataBean.UserBean user;
    /**
     * Reset to the current time on every onResume. The date buttons in onClick read it and move
     * it, which needs onResume to have run before the first click.
     */
    Date currentDate;
    String serviceTypeId;

    /**
     * Reads the user cached in BaseApplication and writes online time, order count and grade into
     * the header. The online value is divided by 3600 and shown with "h" when it is above 3600.
     * Otherwise it is divided by 60 and shown in minutes. For example, 7200 shows 2h, while
     * exactly 3600 takes the minute branch and shows 60.
     */
    private void refreshUserInfo() {
        user = BaseApplication.getCachedUser();
        if ((user.getCar_status().getOnline_hours_today() > 3600)) {
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, R.color.color_text_654, 16, StringUtil.formatNumber(user.getCar_status().getOnline_hours_today() / 3600) + "h\n" + getString(R.string.text_online_duration), new String[]{"" + StringUtil.formatNumber(user.getCar_status().getOnline_hours_today() / 3600)}));
        } else {
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, R.color.color_text_654, 16, StringUtil.formatNumber(user.getCar_status().getOnline_hours_today() / 60) + getString(R.string.text_minute) + "\n" + getString(R.string.text_online_duration), new String[]{"" + StringUtil.formatNumber(user.getCar_status().getOnline_hours_today() / 60)}));
        }
        mTvTodayIncome.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, R.color.color_text_654, 16, user.getToday_order_num().getOrder_num() + getString(R.string.text_order) + "\n" + getString(R.string.text_today_income), new String[]{user.getToday_order_num().getOrder_num() + ""}));
        // Grades 0, 1 and 2 each pick a level icon. Any other grade leaves the current background
        // unchanged.
        if (user.getGrade() == 0) {
            mIvMainUsergrade.setBackgroundResource(R.mipmap.level_icon_junior);
        } else if (user.getGrade() == 1) {
            mIvMainUsergrade.setBackgroundResource(R.mipmap.level_icon_intermediate);
        } else if (user.getGrade() == 2) {
            mIvMainUsergrade.setBackgroundResource(R.mipmap.level_icon_advanced);
        }
        firstLoad = false;
    }

    //退出应用
    private void exitApp() {
        // clickTimes holds the last two back-press times. The array shifts left and the newest
        // uptime goes into the last slot. For example, presses at 10000 ms and 11500 ms leave
        // clickTimes[0] at 10000, which is at least 11500 - 2000 = 9500, so the app exits. On the
        // first press the older slot normally still holds 0, so only the toast is shown.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {//2000 为2秒
            // Stops the three services, broadcasts the exit intent limited to this package,
            // refreshes the keep-alive manager, drops the socket state registration, and then
            // finishes every held activity.
            stopService(new Intent(getApplicationContext(), GDLocationService.class));
            stopService(new Intent(getApplicationContext(), ConfigService.class));
            stopService(new Intent(getApplicationContext(), RedisService.class));
            Intent intent = ExitIntentFactory.create();
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            KeepLiveManager.getInstance().refresh(getApplicationContext());
            SocketStateHolder.getInstance().unregister(getApplicationContext());
            ActivityHolder.getInstance().finishAll();
        } else {
            ToastSingleUtil.showShort(this, getString(R.string.exit_application));
        }
    }

    private long[] clickTimes = new long[2];

    /**
     * Replaces the cached user with the newly loaded one before redrawing, because refreshUserInfo
     * reads only from the cache.
     */
    public void updateUser(UserEntry.DataBean data) {
        BaseApplication.setCachedUser(data.getUser());
        refreshUserInfo();
    }

    public void setUnreadCount(int count) {
        // A count of 0 or less hides the badge and leaves its old text. 1 to 99 shows the number,
        // and anything above 99, such as 150, shows 99+.
        mTvUnreadMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0 && count <= 99)
            mTvUnreadMsgCount.setText(Integer.toString(count));
        else if (count > 99)
            mTvUnreadMsgCount.setText("99+");
    }

    @OnClick({R.id.title_bar_left_menu, R.id.tv_title, R.id.title_bar_right_menu, R.id.iv_date_up, R.id.iv_date_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_date_up:
                // The forward arrow only acts when currentDate does not format the same as today's
                // date. The backward arrow below has no such check. Both arrows redraw the date
                // label relative to now and reload the shifts for the new date.
                if (!DateUtil.format(new Date()).equals(DateUtil.format(currentDate))) {
                    currentDate = DateUtil.shift(currentDate, 1, 1);
                    mTvDate.setText(DateUtil.formatRelativeTime(System.currentTimeMillis(), currentDate.getTime() / 1000, "MM/dd"));
                    presenter.loadShifts(DateUtil.format(currentDate));
                }
                break;
            case R.id.iv_date_down:
                currentDate = DateUtil.shift(currentDate, 1, 2);
                mTvDate.setText(DateUtil.formatRelativeTime(System.currentTimeMillis(), currentDate.getTime() / 1000, "MM/dd"));
                presenter.loadShifts(DateUtil.format(currentDate));
                break;
            case R.id.title_bar_left_menu:
                startActivity(new Intent(InterCityBusAty.this, MineCenterActivity.class));
                break;
            case R.id.tv_title:
                // Switching service mode is refused while any loaded shift has a state below 2.
                // The first such shift shows a toast and returns before the menu opens.
                for (InterCityBusShift.DataBean s:shifts) {
                    if (s.getState()<2){
                        ToastSingleUtil.showShort(InterCityBusAty.this,"当前有正在进行的班次信息，请先完成！");
                        return;
                    }
                }
                showCarModeMenu(serviceTypeId,16);
                break;
            case R.id.title_bar_right_menu:
                startActivity(new Intent(InterCityBusAty.this, MyMessageAty.class));
                //消息列表
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inter_city_bus_aty;
    }

    @Override
    protected InterCityBusPresenter createPresenter() {
        return new InterCityBusPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        // Binding must come after super.onCreate and before the first access to a view field.
        // Every later view access relies on the fields being filled here.
        ButterKnife.bind(this);
        // serviceTypeId falls back to an empty string when nothing is stored, and it is later
        // passed to showCarModeMenu.
        serviceTypeId = (String) SPUtils.get(InterCityBusAty.this, "serviceTypeId", "");

        mTvTitle.setText(getString(R.string.text_inter_city_bus));
        startService(new Intent(getApplicationContext(), LocationService.class));
        KeepLiveManager.getInstance().refresh(getApplicationContext());
        if ((boolean) SPUtils.get(getApplicationContext(), "timconfig", false)) {
            loginIm();
        }
    }

    /**
     * Receives a failed IM login. Code 6208 shows the kick-out dialog, whose button does nothing
     * else. Code 6200 calls loginIm again, which starts a new login with this activity as the
     * callback. Other codes are only logged.
     */
    @Override
    public void onError(int i, String s) {
        LogUtil.log("onSuccess===聊天登录失败" + i);
        switch (i) {
            case 6208:
                new NotifyDialog().show(getString(R.string.kick), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                break;
            case 6200:
                loginIm();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches and super is skipped, so the default back handling
        // never runs here. With car status 1, only a toast is shown. Otherwise exitApp applies the
        // double-press rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.exit_application_online));
            } else {
                exitApp();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUnreadCount();
        // refreshUserInfo clears firstLoad, so only the first resume draws straight from the
        // cache.
        if (firstLoad) {
            refreshUserInfo();
        } else {
            presenter.loadDriverEntry();
        }
        // Browsing dates does not survive leaving the screen, because each resume sets the date
        // back to now and reloads that day's shifts.
        currentDate = new Date();
        mTvDate.setText(DateUtil.formatRelativeTime(System.currentTimeMillis(), currentDate.getTime() / 1000, "MM/dd"));
        presenter.loadShifts(DateUtil.format(currentDate));
    }

    @Override
    public void onSuccess() {
        LogUtil.log("onSuccess===聊天登录成功");
        // The two getInstance calls are made only for their side effect, and their return values
        // are ignored. Nickname and avatar are then pushed from the cached user.
        ChatEventHub.getInstance();
        TimOfflinePushConfig.getInstance();
        //设置昵称
        new ProfileUpdater().updateNickname(BaseApplication.getCachedUser().getNickname());
        new ProfileUpdater().updateAvatar(BaseApplication.getCachedUser().getAvatar());
    }

    /**
     * The IM user id is the cached user's mobile phone, and the signature comes from stored
     * user_sig, with an empty string if missing. These must be set before login because
     * TimLoginHelper.login reads them back from UserInfo.
     */
    public void loginIm() {
        UserInfo.getInstance().setId(BaseApplication.getCachedUser().getMobile_phone());
        UserInfo.getInstance().setUserSig((String) SPUtils.get(getApplicationContext(), "user_sig", ""));
        //初始化SDK基本配置
        TIMUserConfig userConfig = new TIMUserConfig()
                //设置用户状态变更事件监听器
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                    }

                    @Override
                    public void onUserSigExpired() {
                        // When the signature expires, a dialog is shown, and its button reruns the
                        // whole login with the signature stored at that time.
                        new NotifyDialog().show(getString(R.string.sig_out_of_data), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //票据过期，需要重新登录
                                loginIm();
                            }
                        });
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                    }
                });
        //基础配置
        TimBaseConfig.getInstance().init(userConfig);
        //好友资料
        userConfig = TimFriendshipConfig.getInstance().init(userConfig);
        //群资料
        userConfig = TimGroupConfig.getInstance().init(userConfig);
        //推送
        userConfig = TimOfflinePushConfig.getInstance().init(userConfig);
        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);
        //跳转登录
        TimLoginHelper.login(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), InterCityBusAty.this);
    }

    public void showShifts(List<InterCityBusShift.DataBean> shiftBeans) {
        // A null list keeps the previous shifts but still refreshes the view.
        if (shiftBeans != null) {
            shifts.clear();
            shifts.addAll(shiftBeans);
        }

        // The first call creates the layout manager and the adapter on the shared shifts list.
        // Later calls only notify the adapter, because the list was updated in place above.
        if (routeAdapter == null) {
            mRvExpressbus.setLayoutManager(new LinearLayoutManager(this));
            routeAdapter = new InterCityBusRouteAdapter(this, shifts, R.layout.item_rv_express_bus);
            mRvExpressbus.setAdapter(routeAdapter);
        } else {
            routeAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every call. It reads shifts.get(position) when the click
        // happens, so it always uses the current list, and it passes the date label text as shown.
        routeAdapter.setOnItemClickListener((parent, itemView, position) -> IntercityBusCenterAty.start(InterCityBusAty.this, shifts.get(position).getFrequencyWillmigerlId(), mTvDate.getText().toString(), shifts.get(position).getStartStationName(), shifts.get(position).getFrequencyTime(), shifts.get(position).getEndStationName(), shifts.get(position).getLicensePlate(), shifts.get(position).getEstimatedMileage(), shifts.get(position).getSurplusSeatNum(), shifts.get(position).getSeatNum(), shifts.get(position).getState()));
    }

}
