/*
 * Handles the password step of signing in, of resetting a password and of setting a first one,
 * with the mode taken from the "flag" extra in initData and reused in onClick and
 * VerificationFail. The commit tap sends the phone, the SMS code, the passwords or the stored
 * location to one of three presenter calls. On sign-in, LoginSuccess stores the user's data in
 * SPUtils, caches the user and then asks for the service types; getserviceTypeId uses both to pick
 * the home screen. Back, the reset link and a rejected code each open another screen and finish
 * this one.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.presenter.NewLogin4Prensenter;

/**
 * Password screen of the sign-in; the "flag" extra picks the mode. "newlogin": sign in with the
 * "phone" extra and a password, with a link that starts the reset (NewLogin3Aty with flag
 * "forget"). "forget": a new password, twice, with the SMS "code" extra. "shezhipsw": a first
 * password with the "code" extra. A signed-in driver is stored as NewLogin3Aty stores one and
 * taken to the home screen of the service type.
 */
public class NewLogin4Aty extends BaseActivity<NewLogin4Aty, NewLogin4Prensenter> implements View.OnClickListener {
    TextView titleText;
    TextView phoneText;
    EditText passwordEdit;
    EditText confirmEdit;
    TextView forgetText;
    TextView commitText;
    private String phone;
    /**
     * Mode string; any value other than "forget" or "shezhipsw", null included, is treated as
     * sign-in.
     */
    private String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newlogin4;
    }

    @Override
    protected NewLogin4Prensenter createPresenter() {
        return new NewLogin4Prensenter();
    }

    @Override
    protected void initData() {
        super.initData();
        titleText = (TextView) findViewById(R.id.tv_newlogin4_title);
        phoneText = (TextView) findViewById(R.id.tv_newlogin4_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmEdit = (EditText) findViewById(R.id.et_confirm_password);
        forgetText = (TextView) findViewById(R.id.tv_forget_password);
        commitText = (TextView) findViewById(R.id.tv_commit);
        phone = getIntent().getStringExtra("phone");
        flag = getIntent().getStringExtra("flag");
        phoneText.setText(phone);

        // Only "forget" keeps the confirmation field, and only sign-in keeps the reset link.
        if ("forget".equals(flag)) {
            titleText.setText(getString(R.string.newlogin4_reset_title));
            passwordEdit.setHint(getString(R.string.newlogin4_new_password_hint));
            commitText.setText(getString(R.string.newlogin4_confirm));
            forgetText.setVisibility(View.GONE);
        } else if ("shezhipsw".equals(flag)) {
            titleText.setText(getString(R.string.newlogin4_set_title));
            passwordEdit.setHint(getString(R.string.newlogin4_new_password_hint));
            commitText.setText(getString(R.string.newlogin4_confirm));
            confirmEdit.setVisibility(View.GONE);
            forgetText.setVisibility(View.GONE);
        } else {
            titleText.setText(getString(R.string.newlogin4_login_title));
            commitText.setText(getString(R.string.newlogin4_login));
            confirmEdit.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        forgetText.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_forget_password) {
            // Sends the same phone with flag "forget"; this screen finishes, so the reset starts
            // over from NewLogin3Aty.
            Intent intent = new Intent(this, NewLogin3Aty.class);
            intent.putExtra("phone", phone);
            intent.putExtra("flag", "forget");
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.tv_commit) {
            // The keyboard is hidden before any check, so a toast below is not covered by it.
            DialogUtils.hideKeyboard(this);
            String password = passwordEdit.getText().toString();
            // The code comes from the Intent, not from a field on this screen; in sign-in mode it
            // is read but not used.
            String code = getIntent().getStringExtra("code");
            if ("forget".equals(flag)) {
                String confirm = confirmEdit.getText().toString();
                // An empty confirmation is not compared and is passed on as is; a non-empty one
                // must equal the password, so "abc123" and "abc124" stop here with a toast.
                if (!confirm.isEmpty() && !confirm.equals(password)) {
                    ToastSingleUtil.showShort(this, getString(R.string.newlogin4_passwords_differ));
                    return;
                }
                presenter.ForgetPassword(phone, code, password, confirm);
            } else if ("shezhipsw".equals(flag)) {
                presenter.SetPassword(phone, code, password);
            } else {
                // Location is read from SPUtils under "lat" and "lon", with empty strings when
                // none is stored; the casts expect String values there.
                presenter.LoginPersener(phone, password, (String) SPUtils.get(this, "lat", ""),
                        (String) SPUtils.get(this, "lon", ""));
            }
        }
    }

    /**
     * The sign-in screen was closed on the way here, so back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NewloginAty.class));
        finish();
    }

    public void LoginSuccess(UserEntry userEntry) {
        ToastSingleUtil.showShort(this, getString(R.string.newlogin4_signed_in));
        // addAlias gets the stored "DeviceId", or an empty string when none is stored.
        App.getInstance().addAlias((String) SPUtils.get(this, "DeviceId", ""));
        SPUtils.put(this, "uid", userEntry.getData().getUser().getId());
        SPUtils.put(this, "token", userEntry.getData().getToken());
        SPUtils.put(this, "isLogin", true);
        SPUtils.put(this, "nickname", userEntry.getData().getUser().getNickname());
        SPUtils.put(this, "mobile_phone", userEntry.getData().getUser().getMobile_phone());
        SPUtils.put(this, "avator", userEntry.getData().getUser().getAvatar());
        SPUtils.put(this, "gender", userEntry.getData().getUser().getGender());
        SPUtils.put(this, "grade", userEntry.getData().getUser().getGrade());
        // user_sig is written through the application context; the other keys above go through
        // this activity.
        SPUtils.put(getApplicationContext(), "user_sig", userEntry.getData().getUser_sig());
        // Before the service types are asked for: getserviceTypeId reads the cached user.
        BaseApplication.setCachedUser(userEntry.getData().getUser());
        // The next screen is chosen only when the answer reaches getserviceTypeId.
        presenter.serviceTypeId();
    }

    /**
     * Service type 2 opens MainActivity and 16 InterCityBusAty when the driver's service ids
     * name it; everything else MainMainActivity.
     */
    public void getserviceTypeId(String serviceTypeId) {
        // The service type comes from the user cached in LoginSuccess, so this runs only after
        // that cache is set.
        int serviceType = BaseApplication.getCachedUser().getCar_status().getService_type();
        // The raw answer is stored before the choice, whichever screen follows.
        SPUtils.put(this, "serviceTypeId", serviceTypeId);
        Intent intent;
        // With service type 2, "1,2" matches the whole-number pattern and opens MainActivity,
        // while "12" does not and goes to MainMainActivity. With 16 a plain substring test is
        // used, so "2,16" opens InterCityBusAty. Any other service type goes to MainMainActivity.
        if (serviceTypeId != null && serviceTypeId.matches(".*(^|\\D)" + serviceType + "(\\D|$).*") && serviceType == 2) {
            intent = new Intent(this, MainActivity.class);
        } else if (serviceTypeId != null && serviceTypeId.contains(serviceType + "") && serviceType == 16) {
            intent = new Intent(this, InterCityBusAty.class);
        } else {
            intent = new Intent(this, MainMainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The SMS code was not accepted: a new one is needed.
     */
    public void VerificationFail() {
        ToastSingleUtil.showShort(this, getString(R.string.newlogin4_code_wrong));
        // The same phone and flag go back, so the code step starts again in the same mode.
        Intent intent = new Intent(this, NewLogin3Aty.class);
        intent.putExtra("phone", phone);
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }
}
