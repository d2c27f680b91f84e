package cn.seldenor.xixiandriver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.common.listener.OnIndexSelectedListener;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TaxiCertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimBaseConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimFriendshipConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimGroupConfig;
import cn.seldenor.ezcx.thirdlibrary.im.config.TimOfflinePushConfig;
import cn.seldenor.ezcx.thirdlibrary.im.login.TimLoginHelper;
import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.ezcx.thirdlibrary.timchat.ui.NotifyDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.AdvertisingAdapter;
import cn.seldenor.xixiandriver.chat.event.ChatEventHub;
import cn.seldenor.xixiandriver.presenter.MainMainPresenter;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;
import cn.seldenor.xixiandriver.tim.model.UserInfo;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Driver home screen showing today's figures, the unread-message badge and a rotating ad dialog.
 * It also receives the result of the IM login started by connectIm.
 */
public class MainMainActivity extends BaseActivity<MainMainActivity, MainMainPresenter> implements
        TIMCallBack, OnIndexSelectedListener {
    @Bind(R.id.title_bar_left_menu)
    ImageView titleBarLeftMenu;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_bar_right_menu)
    ImageView titleBarRightMenu;
    @Bind(R.id.tv_unread_msg_count)
    TextView tvUnreadMsgCount;

    @Bind(R.id.tv_main_usergrade)
    ImageView mTvMainUsergrade;
    @Bind(R.id.tv_usergrade_rule)
    TextView mTvUsergradeRule;
    @Bind(R.id.tv_OnLineTime)
    TextView mTvOnlineTime;
    @Bind(R.id.tv_SingleDigit)
    TextView mTvSingleDigit;
    @Bind(R.id.tv_TransactionRate)
    TextView mTvTransactionRate;
    @Bind(R.id.tv_ServicePoints)
    TextView mTvServicePoints;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_question_remark)
    TextView tvQuestionRemark;
    @Bind(R.id.iv_join)
    ImageView ivJoin;

    UserEntry.DataBean.UserBean currentUser;
    private boolean firstLoad = true;
    /**
     * The two most recent back-press uptimes, oldest first. Two presses within 2000 ms exit the
     * app.
     */
    private long[] backPressTimes = new long[2];


    /**
     * Shifts the window left and stores the new press last. For presses at 10000 and 11500 ms the
     * array becomes [10000, 11500], and 10000 >= 11500 - 2000 = 9500, so the app exits.
     */
    private void exitAppOnDoubleBack() {
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
        // uptimeMillis is monotonic, so changing the wall clock cannot trigger or block the exit.
        if (backPressTimes[0] >= SystemClock.uptimeMillis() - 2000) {
            // Services are stopped before the process is killed. System.exit ends the process, so
            // nothing after it runs.
            stopService(new Intent(getApplicationContext(), GDLocationService.class));
            stopService(new Intent(getApplicationContext(), RedisService.class));
            stopService(new Intent(getApplicationContext(), ConfigService.class));
            ActivityHolder.getInstance().finishAll();
            System.exit(0);
        } else {
            ToastSingleUtil.showShort(this, getString(2131624623));
        }
    }

    private Timer adTimer;
    private PopupDialog adDialog;
    ViewPager adPager;
    List<TopromoteBean.DataBean.AdDataBean> adList = null;
    int adPageIndex = 0;

    /**
     * The dialog needs both the "show_info" flag and a non-empty cached ad list. The close button
     * clears the flag, so a closed dialog stays hidden until the flag is set again.
     */
    private void loadAdsIfNeeded() {
        adList = (List<TopromoteBean.DataBean.AdDataBean>) SPUtils.get(getBaseContext(), "TopromoteBean");
        boolean show_info = (boolean) SPUtils.get(this, "show_info", false);
        if (show_info && adList != null && adList.size() > 0) {
            showAdDialog();
        }
    }

    /**
     * The null check keeps repeated onStart calls from stacking timers. The first rotation runs 15
     * s after start, then every 15 s.
     */
    private void startAdTimer() {
        if (adTimer == null) {
            adTimer = new Timer();
            AdRotateTask adRotateTask = new AdRotateTask();
            adTimer.schedule(adRotateTask, 15000, 15000);//间隔15s执行代码
        }
    }

    /**
     * 刷新用户信息界面
     */
    private void refreshUserInfoViews() {
        // Assumes the cached user and its car status are non-null. Online time is treated as
        // seconds: above 3600 it shows hours (7200 gives 2h), otherwise minutes (exactly 3600
        // gives 60).
        currentUser = BaseApplication.getCachedUser();
        if (currentUser.getCar_status().getOnline_hours_today() > 3600) {
            String str = StringUtil.formatNumber(currentUser.getCar_status().getOnline_hours_today() / 3600) + "h\n" + getString(2131624511);
            // The array repeats the number that starts str.
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737,
                    16, str, new String[]{"" + StringUtil.formatNumber(currentUser.getCar_status().getOnline_hours_today() / 3600)}));
        } else {
            String str = StringUtil.formatNumber(currentUser.getCar_status().getOnline_hours_today() / 60) + getString(2131624469) + "\n" + getString(2131624511);
            mTvOnlineTime.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, str, new String[]{"" + StringUtil.formatNumber(currentUser.getCar_status().getOnline_hours_today() / 60)}));
        }

        String str1 = currentUser.getToday_order_num().getOrder_num() + getString(2131624722) + "\n" + getString(2131625062);
        mTvSingleDigit.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, str1, new String[]{"" + currentUser.getToday_order_num().getOrder_num()}));

        String str2 = StringUtil.formatNumber(currentUser.getToday_order_num().getTurnover_ratio()) + "%" + "\n" + getString(2131625084);
        mTvTransactionRate.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, str2, new String[]{"" + StringUtil.formatNumber(currentUser.getToday_order_num().getTurnover_ratio())}));

        String str3 = currentUser.getService_point() + "\n" + getString(2131624697);
        mTvServicePoints.setText(SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR_SIZE, 2131099737, 16, str3, new String[]{"" + currentUser.getService_point()}));
        // Only grades 0, 1 and 2 change the badge. Any other value keeps the previous background.
        int grade = currentUser.getGrade();
        if (grade == 0) {
            mTvMainUsergrade.setBackgroundResource(2131493174);
        } else if (grade == 1) {
            mTvMainUsergrade.setBackgroundResource(2131492956);
        } else if (grade == 2) {
            mTvMainUsergrade.setBackgroundResource(2131492940);
        }
        // After the first refresh, onResume switches to presenter.reloadData.
        firstLoad = false;
    }

    /**
     * A cancelled Timer cannot schedule again. Clearing the field lets startAdTimer build a new
     * one.
     */
    private void stopAdTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer.purge();
            adTimer = null;
        }
    }

    /**
     * Only index 2 is handled. A certified express owner (1) goes straight to MainActivity.
     * Otherwise state 3 on step one or step two reopens that step, and any other state fetches the
     * status, which continues in onCertifyStatusLoaded.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case 2:
                BaseApplication.getCachedUser().getCar_status().setService_type(2);
                BaseApplication.setCachedUser(currentUser);
                if (BaseApplication.getCachedUser().getExpress_owner_certify() != 1) {
                    if (BaseApplication.getCachedUser().getExpress_certify_one() == 3) {
                        Intent intent = new Intent(this, DriverAuth2Aty.class);
                        intent.putExtra("from", "driverfragment");
                        startActivity(intent);
                    } else if (BaseApplication.getCachedUser().getExpress_certify_two() == 3) {
                        Intent intent = new Intent(this, DriverAuthNext2Aty.class);
                        intent.putExtra("from", "driverfragment");
                        startActivity(intent);
                    } else {
                        presenter.requestCertificationStatus("expressbus");
                    }
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(0, 0);
                    // Finishing keeps this screen off the back stack once MainActivity is open.
                    finish();
                }

                break;
        }
    }

    /**
     * Zero or negative hides the badge, and anything above 99 shows "99+", so 150 displays as 99+.
     */
    public void setUnreadCount(int i) {
        tvUnreadMsgCount.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        if (i > 0 && i <= 99) {
            tvUnreadMsgCount.setText(Integer.toString(i));
        } else if (i > 99) {
            tvUnreadMsgCount.setText(99 + "+");
        }
    }

    /**
     * These ids must match the listeners set in the view binder. iv_join and iv_add take the same
     * path.
     */
    @OnClick({R.id.title_bar_left_menu, R.id.title_bar_right_menu, R.id.tv_usergrade_rule,R.id.iv_add,R.id.iv_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_join:
                onIndexSelected(2);
                break;
            case R.id.iv_add:
                onIndexSelected(2);
                break;
            case R.id.title_bar_left_menu:
                startActivity(new Intent(this, MineCenterActivity.class));
                break;
            case R.id.title_bar_right_menu:
                startActivity(new Intent(this, MyMessageAty.class));
                break;
            case R.id.tv_usergrade_rule:

                Intent intentTwo = (Intent) ActivityRouter.route(this, "activity://app.AboutAty");
                intentTwo.putExtra("type", 28);
                startActivity(intentTwo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setStatusBarTransparent(this);
        // Binding follows super.onCreate, and tvQuestionRemark below relies on it.
        ButterKnife.bind(this);
        setOnLowMemoryListener(this);
        String serviceTypeId = (String) SPUtils.get(this, "serviceTypeId", "");
        boolean config = (Boolean) SPUtils.get(getApplicationContext(), "timconfig", false);
        if (config) {
            connectIm();
        }
        startService(new Intent(getApplicationContext(), LocationService.class));
        tvQuestionRemark.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, 2131099741, 11,
                getString(2131624448), new String[]{
                        getString(2131624376),
                        getString(2131624378),
                        getString(2131624377),
                        getString(2131624375)}));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts to this activity once it is destroyed.
        stopAdTimer();
    }


    /**
     * Login failure callback. Code 6200 calls connectIm again, so every repeated 6200 starts
     * another attempt. Code 6208 shows a notice whose button does nothing, and other codes are
     * ignored.
     */
    @Override
    public void onError(int code, String msg) {
        switch (code) {
            case 6200:
                connectIm();
                break;
            case 6208:
                NotifyDialog dialog = new NotifyDialog();
                dialog.show(getString(2131624348), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super here, so the default handling never finishes the activity.
        // While getStasus() is 1, back only shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getCachedUser().getCar_status().getStasus() == 1) {
                ToastSingleUtil.showShort(getApplicationContext(), getString(2131625055));
                return false;
            } else {
                exitAppOnDoubleBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The first resume fills the views from the cached user and may show
        // ads, and later ones reload instead.
        presenter.loadData();
        if (firstLoad) {
            refreshUserInfoViews();
            loadAdsIfNeeded();
        } else {
            presenter.reloadData();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the null check in startAdTimer. The timer is stopped only in onDestroy.
        startAdTimer();
    }


    /**
     * Login succeeded. The cached nickname and avatar are pushed to the IM profile.
     */
    @Override
    public void onSuccess() {
        ChatEventHub.getInstance();

        TimOfflinePushConfig.getInstance();
        new ProfileUpdater().updateNickname(BaseApplication.getCachedUser().getNickname());
        new ProfileUpdater().updateAvatar(BaseApplication.getCachedUser().getAvatar());
    }

    /**
     * The IM id is the cached mobile number and the signature is read from "user_sig". The user
     * config must be set on TIMManager before login is called.
     */
    public void connectIm() {
        UserInfo.getInstance().setId(BaseApplication.getCachedUser().getMobile_phone());
        UserInfo.getInstance().setUserSig((String) SPUtils.get(getApplicationContext(), "user_sig", ""));
        final TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                    }

                    @Override
                    public void onUserSigExpired() {
                        NotifyDialog dialog = new NotifyDialog();
                        dialog.show(getString(2131624365), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retries the whole login after the user acknowledges the expired
                                // signature.
                                connectIm();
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
        // The return value is unused, and the same userConfig goes on to the friendship config.
        // Each later init feeds the next: friendship, group, then offline push.
        TimBaseConfig.getInstance().init(userConfig);
        TIMUserConfig userConfig2 = TimFriendshipConfig.getInstance()
                .init(userConfig);

        TIMUserConfig userConfig3 = TimGroupConfig.getInstance()
                .init(userConfig2);
        TIMUserConfig overallConfig = TimOfflinePushConfig.getInstance()
                .init(userConfig3);
        TIMManager.getInstance().setUserConfig(overallConfig);
        TimLoginHelper.login(UserInfo.getInstance().getId(),
                UserInfo.getInstance().getUserSig(), this);
    }

    /**
     * Runs on the Timer thread, so all field access is posted to the UI thread.
     */
    private class AdRotateTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The index grows without bound, and the modulo keeps it in range. With 3 ads,
                    // index 4 shows page 1.
                    adPageIndex++;
                    if (adList != null && adList.size() > 0) {
                        // The pager is null until the dialog has been built once.
                        if (adPager != null) {
                            adPager.setCurrentItem(adPageIndex % adList.size());
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the dialog once and reuses it. After close sets it to null, the next call builds a
     * new one.
     */
    public void showAdDialog() {
        if (adDialog == null) {
            adDialog = new PopupDialog(this)
                    .setLayout(2131427423)
                    .build();
            adPager = (ViewPager) adDialog.getContentView().findViewById(R.id.adPager);
            adPager.setPageMargin(getResources().getDimensionPixelSize(2131165317));
            if (adList != null && adList.size() > 0) {
                // The limit equals the ad count, so every page stays in memory.
                adPager.setOffscreenPageLimit(adList.size());
                adPager.setAdapter(new AdvertisingAdapter(MainMainActivity.this, adList));
            }
            adDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(MainMainActivity.this, "show_info", false);
                    if (adDialog != null) {
                        adDialog.dismiss();
                    }
                    adDialog = null;
                }
            });
        }
        adDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return 2131427397;
    }

    @Override
    protected MainMainPresenter createPresenter() {
        return new MainMainPresenter();
    }



    /**
     * Replaces the cached user, persists two fields and redraws the stats.
     */
    public void onUserInfoLoaded(UserEntry.DataBean dataBean) {
        BaseApplication.setCachedUser(dataBean.getUser());
        SPUtils.put(this, "user_sig", dataBean.getUser_sig());
        SPUtils.put(this, "user_Mobile_Phone", dataBean.getUser().getMobile_phone());
        refreshUserInfoViews();
    }


    /**
     * The type selects which certification fields and preference keys are updated, and any other
     * type does nothing. In both branches the certify id comes from step one.
     */
    public void onCertifyStatusLoaded(CertificationstatusBean.DataBean dataBean, String type) {
        Intent intent;
        if ("expressbus".equals(type)) {
            currentUser.setExpress_certify_one(dataBean.getCertify_one().getState());
            currentUser.setExpress_certify_two(dataBean.getCertify_two().getState());
            currentUser.setExpress_certify_id(dataBean.getCertify_one().getCertify_id());
            BaseApplication.setCachedUser(currentUser);

            SPUtils.put(this, "beanOne", dataBean.getCertify_one());
            SPUtils.put(this, "beanTwo", dataBean.getCertify_two());

            intent = new Intent(this, ReauthenticationAty.class);
            intent.putExtra("from", "driverfragment");
            startActivity(intent);
        } else if ("specialtrain".equals(type)) {
            currentUser.getTailored_taxi_certify_state().setCertify_one(dataBean.getCertify_one().getState());
            currentUser.getTailored_taxi_certify_state().setCertify_two(dataBean.getCertify_two().getState());
            currentUser.getTailored_taxi_certify_state().setCertify_id(dataBean.getCertify_one().getCertify_id());
            BaseApplication.setCachedUser(currentUser);

            SPUtils.put(this, "specialbeanOne", dataBean.getCertify_one());
            SPUtils.put(this, "specialbeanTwo", dataBean.getCertify_two());

            intent = new Intent(this, ReauthenticationAty.class);
            intent.putExtra("from", "specialdriverfragment");
            startActivity(intent);
        }
    }

    public void onCertifyStatusLoaded(TaxiCertificationstatusBean.DataBean dataBean) {
    }

    public void closeActivity() {
        finish();
    }
}
