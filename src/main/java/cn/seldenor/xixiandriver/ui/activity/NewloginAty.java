/*
 * Login entry screen that wipes any stored session on creation, stops keep-alive and socket state,
 * and then lets the user enter an 11-character phone number. The next button checks the agreement
 * box and the number, then hands the number to the presenter. ObtainSuccess takes a numeric code
 * and either opens one of three follow-up login screens, carrying the phone and a flag string, or
 * shows a toast or the privacy dialog. The phonelogin button skips the presenter and opens
 * NewLogin2Aty directly. phoneConfirmed, set by the privacy dialog, decides whether code 3
 * navigates or shows the dialog again.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.KeepLiveManager;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.ui.SelectCountryAty;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.client.apublic.widget.ClearEditText;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.presenter.NewloginPresenter;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;

public class NewloginAty extends BaseActivity<NewloginAty, NewloginPresenter> {

    /**
     * loginIntent is reused across handlers; each assignment replaces the previous intent before
     * it is started.
     */
    Intent loginIntent;
    @Bind(R.id.tv_newlogin_remark)
    TextView tvNewloginRemark;
    @Bind(R.id.tv_quhao)
    TextView tvQuhao;
    @Bind(R.id.user_login_phone)
    ClearEditText userloginPhone;
    @Bind(R.id.phonelogin)
    TextView phonelogin;
    @Bind(R.id.userlogin_next)
    TextView usertloginNext;

    private PopupDialog dialog;
    /**
     * Starts false on each new instance, so a fresh screen always shows the privacy dialog the
     * first time code 3 arrives.
     */
    boolean phoneConfirmed = false;

    /**
     * Branches on tips: 1 opens NewLogin4Aty with flag newlogin, 2 shows the login phone tip, 3
     * opens NewLogin2Aty with flag phonelogin once phoneConfirmed is true, and 4 opens
     * NewLogin3Aty with flag shezhipsw. Any other value does nothing. Each navigating branch
     * finishes this activity, so back does not return here.
     */
    public void ObtainSuccess(int tips) {
        if (tips == 1) {
            loginIntent = new Intent(this, NewLogin4Aty.class);
            loginIntent.putExtra("phone", userloginPhone.getText().toString());
            loginIntent.putExtra("flag", "newlogin");
            startActivity(loginIntent);
            finish();
        } else if (tips == 2) {
            ToastSingleUtil.showShort(this, getString(R.string.phone_tips_login));
        } else if (tips == 3) {
            if (!phoneConfirmed) {
                // Tapping yes in the dialog only sets the flag; navigation happens the next time
                // code 3 reaches this method.
                showPrivacyDialog();
            } else {
                loginIntent = new Intent(this, NewLogin2Aty.class);
                loginIntent.putExtra("phone", userloginPhone.getText().toString());
                loginIntent.putExtra("flag", "phonelogin");
                startActivity(loginIntent);
                finish();
            }

        } else if (tips == 4) {

            Intent intent = new Intent(this, NewLogin3Aty.class);
            intent.putExtra("phone", userloginPhone.getText().toString());
            intent.putExtra("flag", "shezhipsw");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the one passed to SelectCountryAty.startForResult in onClick, so
        // other results are ignored here.
        if (requestCode == 3 && resultCode == SelectCountryAty.RESULT_COUNTRY_SELECTED) {
            tvQuhao.setText(data.getStringExtra("selected_country"));
        }
    }

    @Override
    public void onBackPressed() {
        // Stop the background services before leaving
        stopService(new Intent(getApplicationContext(), GDLocationService.class));
        stopService(new Intent(getApplicationContext(), ConfigService.class));
        stopService(new Intent(getApplicationContext(), RedisService.class));
        // super runs last, so the services are stopped before the activity is finished.
        super.onBackPressed();
    }

    @OnClick({R.id.tv_quhao, R.id.phonelogin, R.id.userlogin_next,R.id.tv_newlogin_remark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quhao:
                // The chosen value comes back through onActivityResult and is shown in tvQuhao.
                SelectCountryAty.startForResult(this,3);
                break;
            case R.id.tv_newlogin_remark:
                loginIntent = new Intent(this, AboutAty.class);
                loginIntent.putExtra("type", 4);
                startActivity(loginIntent);
                break;
            case R.id.phonelogin:
                // Validation runs in order: empty input shows phone_tips, then any length other
                // than 11 characters shows phone_tips_login. For example, a 10-digit entry fails
                // the second check. Only the character count is checked, not whether the
                // characters are digits.
                if (StringUtil.isEmpty(userloginPhone.getText().toString())) {
                    ToastSingleUtil.showShort(getBaseContext(), getString(R.string.phone_tips));
                    return;
                }
                if (!(userloginPhone.getText().toString().length() == 11)) {
                    ToastSingleUtil.showShort(getBaseContext(), getString(R.string.phone_tips_login));
                    return;
                }
                // This path does not call the presenter, so no phone check or privacy confirmation
                // happens before NewLogin2Aty opens.
                loginIntent = new Intent(this, NewLogin2Aty.class);
                loginIntent.putExtra("phone", userloginPhone.getText().toString());
                loginIntent.putExtra("flag", "phonelogin");
                startActivity(loginIntent);
                finish();
                break;
            case R.id.userlogin_next:
                // The agreement box is checked first, so an unchecked box blocks even a valid
                // number.
                RadioButton rbUserAgreement = findViewById(R.id.rb_user_agreement);
                if (!rbUserAgreement.isChecked()) {
                    ToastSingleUtil.showShort(this, "请先阅读并同意《示例出行用户协议及隐私政策》");
                    return;
                }
                if (StringUtil.isEmpty(userloginPhone.getText().toString())) {
                    ToastSingleUtil.showShort(getBaseContext(), getString(R.string.phone_tips));
                    return;
                }
                if (!(userloginPhone.getText().toString().length() == 11)) {
                    ToastSingleUtil.showShort(getBaseContext(), getString(R.string.phone_tips_login));
                    return;
                }
                // Only reached after all three checks pass; this method does not handle the
                // outcome.
                presenter.checkPhone(userloginPhone.getText().toString());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        // Binding must come before tvNewloginRemark is used below, or that field is still null.
        ButterKnife.bind(this);
        // Clear the stored login state
        BaseApplication.setCachedUser(null);
        SPUtils.put(this, "isLogin", Boolean.valueOf(false));
        SPUtils.put(this, "uid", Integer.valueOf(0));
        SPUtils.put(this, "token", "");
        // Removes the alias under the stored DeviceId, which defaults to an empty string when none
        // was saved.
        App.getInstance().removeAlias((String) SPUtils.get(this, "DeviceId", ""));
        Intent exitIntent = ExitIntentFactory.create();
        // setPackage limits the exit broadcast to receivers in this app.
        exitIntent.setPackage(getPackageName());
        sendBroadcast(exitIntent);
        KeepLiveManager.getInstance().stop(getApplicationContext());
        SocketStateHolder.getInstance().unregister(getApplicationContext());
        // Joins the tip and the contact hint into one text and colors only the hint part magenta.
        tvNewloginRemark.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, R.color.magenta,
                getString(R.string.new_login_tip) + getString(R.string.contact_phone_hint),
                new String[]{getString(R.string.contact_phone_hint)}));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    public void showPrivacyDialog() {
        // The dialog is hosted by whatever activity ActivityHolder reports as current, which is
        // not necessarily this one.
        Activity dialogHostAty = ActivityHolder.getCurrentActivity();
        // The dialog is built once and reused; every button dismisses it and sets it to null, so
        // the next call builds a fresh one.
        if (dialog == null) {
            dialog = new PopupDialog(dialogHostAty)
                    .setLayout(cn.seldenor.ezcx.client.apublic.R.layout.privacy_dialog)
                    .build();
            dialog.getContentView().findViewById(cn.seldenor.ezcx.client.apublic.R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    phoneConfirmed = false;
                }
            });
            // Viewing the privacy text opens AboutAty with type 4 and closes the dialog, but
            // leaves phoneConfirmed unchanged.
            dialog.getContentView().findViewById(cn.seldenor.ezcx.client.apublic.R.id.tv_look_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewloginAty.this, AboutAty.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.getContentView().findViewById(cn.seldenor.ezcx.client.apublic.R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    phoneConfirmed = true;
                }
            });
        }
        dialog.show();
    }

    @Override
    protected NewloginPresenter createPresenter() {
        return new NewloginPresenter();
    }

}
