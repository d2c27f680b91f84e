/*
 * Screen where the user types a code sent to the phone number passed in the "phone" extra, for one
 * of three flows picked by the "flag" extra: "phonelogin", "forget" or "shezhipsw". onCreate and
 * the resend link ask the presenter to send a code, and the commit button either logs in with it
 * or has it verified. A login saves the user's details to SPUtils and caches the user, which
 * openMainPage later reads to pick the next screen. The other flows hand the phone, code and flag
 * on to NewLogin4Aty. The countdown timer lives in a field that startCountDown creates and
 * onDestroy cancels.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.PasswordView;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.NewLogin3Presenter;
import cn.seldenor.xixiandriver.base.App;

public class NewLogin3Aty extends BaseActivity<NewLogin3Aty, NewLogin3Presenter> {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_newlogin3_remark)
    TextView tvNewlogin3Remark;
    @Bind(R.id.tv_regain_obtin)
    TextView tvRegainObtin;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.usertlogin_commit)
    TextView usertloginCommit;
    @Bind(R.id.pw_psw)
    PasswordView pwPsw;
    /**
     * Shared by the navigation methods, which each build a fresh intent into it before starting
     * the next screen.
     */
    Intent intent;
    /**
     * Latitude and longitude stay 0.0 unless the saved "lat" and "lon" preferences are both
     * non-empty when login is committed.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private RegainCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return 2131427411;
    }

    @Override
    protected NewLogin3Presenter createPresenter() {
        return new NewLogin3Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        // Must run before the remark text below is set, or the bound fields are still null.
        ButterKnife.bind(this);
        // The remark joins two strings and the phone number. Only the second string plus the phone
        // is highlighted, in colour and size mode at size 13.
        tvNewlogin3Remark.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, 2131099744,
                13, getString(2131624507) + getString(2131625046)
                        + getIntent().getStringExtra("phone"),
                new String[]{getString(2131625046) + getIntent().getStringExtra("phone")}));
        // The code type sent is 5 for login and 3 for both password flows. An unknown or missing
        // flag leaves the button text unchanged and sends no code.
        if ("phonelogin".equals(getIntent().getStringExtra("flag"))) {
            usertloginCommit.setText(getString(2131624440));
            presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 5);
        } else if ("forget".equals(getIntent().getStringExtra("flag"))) {
            usertloginCommit.setText(getString(2131624494));
            presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 3);
        } else if ("shezhipsw".equals(getIntent().getStringExtra("flag"))) {
            usertloginCommit.setText(getString(2131624494));
            presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public void onLoginSuccess(UserEntry userEntry) {
        ToastSingleUtil.showShort(getBaseContext(), 2131624441);
        // The alias comes from the saved "DeviceId" preference, with an empty string as the
        // default.
        App.getInstance().addAlias((String) SPUtils.get(this, "DeviceId", ""));
        SPUtils.put(this, "uid", userEntry.getData().getUser().getId());
        SPUtils.put(this, "token", userEntry.getData().getToken());
        SPUtils.put(this, "isLogin", true);
        SPUtils.put(this, "nickname", userEntry.getData().getUser().getNickname());
        SPUtils.put(this, "mobile_phone", userEntry.getData().getUser().getMobile_phone());
        SPUtils.put(this, "avator", userEntry.getData().getUser().getAvatar());
        SPUtils.put(this, "user", userEntry.getData().getUser());
        SPUtils.put(this, "gender", userEntry.getData().getUser().getGender());
        SPUtils.put(this, "grade", userEntry.getData().getUser().getGrade());
        SPUtils.put(getApplicationContext(), "user_sig", userEntry.getData().getUser_sig());

        // openMainPage reads this cached user, so it has to be set before the next screen is
        // chosen.
        BaseApplication.setCachedUser(userEntry.getData().getUser());
        presenter.requestServiceTypes();
    }


    // Opens the main page matching the cached user's service type, if it is among the given ids
    public void openMainPage(String serviceTypeId) {
        // This needs a cached user whose car status is set, as onLoginSuccess provides.
        int serviceType = BaseApplication.getCachedUser().getCar_status().getService_type();
        SPUtils.put(this, "serviceTypeId", serviceTypeId);
        Intent intent;
        // The type must stand alone among the ids. For example, ids "1,16" with service type 6 do
        // not match.
        if (serviceTypeId.matches(".*(^|\\D)" + serviceType + "(\\D|$).*")) {
            // With ids "2,16", service type 2 opens MainActivity and 16 opens InterCityBusAty. Any
            // other matching type, and any type that doesn't match, opens MainMainActivity.
            if (serviceType == 2) {
                intent = new Intent(this, MainActivity.class);
            } else if (serviceType == 16) {
                intent = new Intent(this, InterCityBusAty.class);
            } else {
                intent = new Intent(this, MainMainActivity.class);
            }
        } else {
            intent = new Intent(this, MainMainActivity.class);
        }
        startActivity(intent);
        // Zero animation ids switch screens without a transition. finish then drops this screen
        // from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    public void openNewLogin4(String flag) {
        intent = new Intent(this, NewLogin4Aty.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        // Forwards the code as typed, for the next screen to use with the phone and flag.
        intent.putExtra("code", pwPsw.getStrPassword());
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    public void goBackToLogin() {
        intent = new Intent(this, NewloginAty.class);
        startActivity(intent);
        finish();
    }


    @OnClick({R.id.iv_back, R.id.tv_regain_obtin, R.id.usertlogin_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Because onBackPressed does nothing, this icon is the only way back, and it restarts
            // the login screen instead of returning.
            case R.id.iv_back:
                intent = new Intent(this, NewloginAty.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_regain_obtin://重新获取
                // Resending uses the same flag-to-type mapping as onCreate: 5 for login, 3 for the
                // password flows.
                if ("phonelogin".equals(getIntent().getStringExtra("flag"))) {
                    presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 5);
                } else if ("forget".equals(getIntent().getStringExtra("flag"))) {
                    presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 3);
                } else if ("shezhipsw".equals(getIntent().getStringExtra("flag"))) {
                    presenter.sendVerificationCode(getIntent().getStringExtra("phone"), 3);
                }
                break;
            case R.id.usertlogin_commit:
                if ("phonelogin".equals(getIntent().getStringExtra("flag"))) {
                    DialogUtils.hideKeyboard(this);
                    String signCode = pwPsw.getStrPassword();
                    // Coordinates are parsed only when both preferences are present, so a missing
                    // one keeps the previous values, which start at 0.0.
                    if (!TextUtils.isEmpty((String) SPUtils.get(this, "lat", "")) && !TextUtils.isEmpty((String) SPUtils.get(this, "lon", ""))) {
                        latitude = Double.parseDouble((String) SPUtils.get(this, "lat", ""));
                        longitude = Double.parseDouble((String) SPUtils.get(this, "lon", ""));
                    }
                    // Only the login path rejects a blank code here, showing a toast and sending
                    // nothing.
                    if (StringUtil.isBlank(signCode)) {
                        ToastSingleUtil.showShort(getBaseContext(), getString(2131624601));
                        return;
                    }
                    presenter.loginByCode(getIntent().getStringExtra("phone"), signCode, latitude, longitude);
                } else if ("forget".equals(getIntent().getStringExtra("flag"))) {
                    // The flag is passed along so the verification result can carry it on, as
                    // openNewLogin4 does.
                    presenter.verifyCode(getIntent().getStringExtra("phone"), pwPsw.getStrPassword(), 3, getIntent().getStringExtra("flag"));
                } else if ("shezhipsw".equals(getIntent().getStringExtra("flag"))) {
                    presenter.verifyCode(getIntent().getStringExtra("phone"), pwPsw.getStrPassword(), 3, getIntent().getStringExtra("flag"));
                }
                break;
        }
    }

    public void verificationfail() {
        ToastSingleUtil.showShort(NewLogin3Aty.this, getString(2131625202));
        // Clearing the box makes the user type the whole code again after a failed check.
        pwPsw.clear();
    }

    public void startCountDown() {
        // Runs for 60 seconds with a tick each second, replacing any earlier reference in the
        // field.
        countDownTimer = new RegainCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }


    class RegainCountDownTimer extends CountDownTimer {

        public RegainCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvRegainObtin.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While counting, the resend link stays hidden so a new code can't be requested.
            tvCountDown.setVisibility(View.VISIBLE);
            tvRegainObtin.setVisibility(View.GONE);
            // Whole seconds left followed by a suffix string, so 45300 ms shows 45.
            tvCountDown.setText(millisUntilFinished / 1000 + getString(2131624692));

        }
    }
}
