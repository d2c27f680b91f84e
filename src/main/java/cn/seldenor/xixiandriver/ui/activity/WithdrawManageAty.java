/*
 * Shows whether ali, wx and a bank card are bound, and lets the user bind, unbind or return them.
 * Taps go through onClick: an unbound ali account calls presenter.requestAlipayAuth, and an
 * unbound wx account runs UmengUtil.auth. startAlipayAuth runs AuthTask on its own thread and
 * hands the result to the handler, and both routes end in presenter.bindAccount. saveBindInfo and
 * unbindAccount change the cached user in BaseApplication and then call refreshBindInfo, which
 * redraws all three rows from that cache and bankCardId.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.common.listener.AccreditSuccessListener;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.AuthParamUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.UmengUtil;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.WithdrawManagePresenter;
import cn.seldenor.xixiandriver.utils.AuthResult;

import com.alipay.sdk.app.AuthTask;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Screen to bind or unbind ali and wx accounts and to pick a bank card. When "from" is
 * "BalenceAty", tapping a bound account offers unbinding. Otherwise a bound ali or wx account is
 * returned to the caller under "tixian".
 */
public class WithdrawManageAty extends BaseActivity<WithdrawManageAty, WithdrawManagePresenter> {


    @Bind(R.id.alipay_info)
    TextView alipayInfo;
    @Bind(R.id.band_alipay)
    LinearLayout bandAlipay;
    @Bind(R.id.bank_info)
    TextView bankInfo;
    @Bind(R.id.band_bank)
    LinearLayout bindBank;
    /**
     * Tied to the looper of the thread that builds the activity, so results posted from the auth
     * thread are handled there; only what == 2 is acted on.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Wraps the raw map returned by authV2 to read the status, result code, auth code
                // and user id.
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // resultStatus 为“9000”且 resultCode 为“200”时授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(WithdrawManageAty.this, getString(R.string.alibind), Toast.LENGTH_SHORT).show();
                    String authCode = authResult.getAuthCode();
                    // Only the presenter is told here; the cached user and the ali row change when
                    // saveBindInfo runs.
                    presenter.bindAccount("ali", authResult.getUserId(), authCode);
                } else {
                    Toast.makeText(WithdrawManageAty.this, getString(R.string.alibindFail) + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Read by refreshBindInfo and edited in place by saveBindInfo and unbindAccount before being
     * cached again.
     */
    UserEntry.DataBean.UserBean user;
    /**
     * Empty or null means unbound, and onClick then authorizes instead of returning or unbinding
     * the account.
     */
    String aliUserId;
    String wxOpenId;
    /**
     * Comes from the "BankCardId" extra or a request-10 result; 0 is shown as not bound.
     */
    int bankCardId;
    String withdrawMode;
    /**
     * Only "BalenceAty" turns a tap on a bound account into the unbind dialog.
     */
    String fromPage;

    /**
     * Reads the cached user again on every call, so callers must store their changes in
     * BaseApplication first.
     */
    private void refreshBindInfo() {
        user = BaseApplication.getCachedUser();

        aliUserId = user.getAli_userid();
        wxOpenId = user.getWx_openid();
        if (TextUtils.isEmpty(aliUserId)) {
            alipayInfo.setText(getString(R.string.not_band));
        } else {
            // The text is have_band_head followed by the ali name, with that name coloured using
            // R.color.withdrawmanage.
            alipayInfo.setText(SpannableUtil.highlight(this,SpannableUtil.MODE_COLOR, R.color.withdrawmanage,getString(R.string.have_band_head)+user.getAli_name(),
                    new String[]{user.getAli_name()}));
        }

        if (TextUtils.isEmpty(wxOpenId)) {
            wxInfo.setText(getString(R.string.not_band));
        } else {
            wxInfo.setText(SpannableUtil.highlight(this,SpannableUtil.MODE_COLOR, R.color.withdrawmanage,getString(R.string.wxhaveband_head)+user.getWx_name(),
                    new String[]{user.getWx_name()}));
        }

        // The bank row only says bound or not bound, and it reads bankCardId rather than the
        // cached user.
        if (bankCardId == 0) {
            bankInfo.setText(getString(R.string.not_band));
        } else {
            bankInfo.setText(getString(R.string.have_band));
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only records the picked card; the bank row text changes the next time
            // refreshBindInfo runs.
            if (requestCode == 10) {
                bankCardId = data.getIntExtra("bankcard_id", 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the visibility changes and refreshBindInfo below write to
        // them.
        ButterKnife.bind(this);
        bankCardId = getIntent().getIntExtra("BankCardId", 0);
        withdrawMode = (String) SPUtils.get((Context) this, "withdrawClose", (Object) "close");
        fromPage = getIntent().getStringExtra("from");
        // Mode "open" shows both rows, and "ali" or "wx" shows only its own; "close" or any other
        // value leaves both rows as the layout sets them.
        if ("open".equals(withdrawMode)) {
            bandAlipay.setVisibility(View.VISIBLE);
            bindWx.setVisibility(View.VISIBLE);
        } else if ("ali".equals(withdrawMode)) {
            bandAlipay.setVisibility(View.VISIBLE);
            bindWx.setVisibility(View.GONE);
        } else if ("wx".equals(withdrawMode)) {
            bandAlipay.setVisibility(View.GONE);
            bindWx.setVisibility(View.VISIBLE);
        }
        refreshBindInfo();
    }

    @OnClick({R.id.band_alipay, R.id.band_bank, R.id.band_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.band_alipay:
                if (TextUtils.isEmpty(aliUserId)) {
                    presenter.requestAlipayAuth();
                } else {
                    // From the balance screen a bound account can be unbound; from anywhere else
                    // its id is returned as "tixian", which WithdrawAty reads for request codes 2
                    // and 3.
                    if ("BalenceAty".equals(fromPage)) {
                        showUnbindDialog(1);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("tixian", aliUserId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.band_bank:
                Intent intent = new Intent(WithdrawManageAty.this, MyBankCardAty.class);
                // Request code 10 is the only one onActivityResult handles.
                startActivityForResult(intent, 10);
                break;
            case R.id.band_wx:
                if (TextUtils.isEmpty(wxOpenId)) {
                    UmengUtil.auth(this, SHARE_MEDIA.WEIXIN, new AccreditSuccessListener() {
                        @Override
                        public void accreditSuccess(Map<String, String> wxInfo) {
                            // openid and access_token are taken from the parsed result. This local
                            // wxOpenId shadows the field, which is left unchanged here.
                            String wxResult = AuthParamUtil.parseResult(wxInfo);
                            String wxOpenId = AuthParamUtil.getParam(wxResult, "openid");
                            String token = AuthParamUtil.getParam(wxResult, "access_token");
                            presenter.bindAccount("wx", wxOpenId, token);
                        }
                    });
                } else {
                    if ("BalenceAty".equals(fromPage)) {
                        showUnbindDialog(2);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("tixian", wxOpenId);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }

    private PopupDialog unbindDialog;

    private void showUnbindDialog(final int type) {
        // type is captured when the dialog is built; both buttons clear the field, so the next
        // call builds a dialog with the new type.
        if (unbindDialog == null) {
            unbindDialog = new PopupDialog(this).setLayout(R.layout.dialog_unbind)
                    .build();
            final TextView unbind_text = (TextView) unbindDialog.getContentView().findViewById(R.id.unbind_text);
            final TextView unbind_no = (TextView) unbindDialog.getContentView().findViewById(R.id.unbind_no);
            if (type == 1) {
                unbind_text.setText(getString(R.string.aliunbindhint));
            } else {
                unbind_text.setText(getString(R.string.wxunbindhint));
            }
            // Tapping the message text itself confirms the unbind, while unbind_no only closes the
            // dialog.
            unbind_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                    unbindDialog = null;
                    if (type == 1) {
                        presenter.unbind("ali");
                    } else {
                        presenter.unbind("wx");
                    }
                }
            });
            unbind_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                    unbindDialog = null;
                }
            });
        }
        unbindDialog.show();
    }


    /**
     * authV2 waits until the authorization finishes, so it runs on a new thread; its result map
     * travels back to the handler as a message with what 2.
     */
    public void startAlipayAuth(final String orderInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithdrawManageAty.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public void onAlipayAuth(String authInfo) {
        // Passes the auth info string through unchanged as the order info for AuthTask.
        startAlipayAuth(authInfo);
    }

    /**
     * UmengUtil.deleteauth is called for both types. The cached id is cleared only in its
     * accreditSuccess, after which the rows are redrawn.
     */
    public void unbindAccount(final String type) {
        UmengUtil.deleteauth(this, SHARE_MEDIA.WEIXIN, new AccreditSuccessListener() {
            @Override
            public void accreditSuccess(Map<String, String> data) {
                if ("ali".equals(type)) {
                    user.setAli_userid("");
                } else if ("wx".equals(type)) {
                    user.setWx_openid("");
                }
                // Stored before the redraw because refreshBindInfo reads the user back from
                // BaseApplication.
                BaseApplication.setCachedUser(user);
                refreshBindInfo();
            }
        });
    }

    @Override
    protected WithdrawManagePresenter createPresenter() {
        return new WithdrawManagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_manage;
    }

    /**
     * Shows the success toast for any type, but only "ali" and "wx" change the stored id and name
     * before the user is cached and the rows are redrawn.
     */
    public void saveBindInfo(String type, String openId, String name) {
        Toast.makeText(this, getString(R.string.bindsuccess), Toast.LENGTH_SHORT).show();
        if ("ali".equals(type)) {
            user.setAli_userid(openId);
            user.setAli_name(name);
        } else if ("wx".equals(type)) {
            user.setWx_openid(openId);
            user.setWx_name(name);
        }

        BaseApplication.setCachedUser(user);
        refreshBindInfo();
    }

    /**
     * Declared last, but ButterKnife.bind in onCreate fills it along with the other views before
     * the mode check uses bindWx.
     */
    @Bind(R.id.wx_info)
    TextView wxInfo;
    @Bind(R.id.band_wx)
    LinearLayout bindWx;
}
