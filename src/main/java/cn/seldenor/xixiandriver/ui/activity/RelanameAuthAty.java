/*
 * Checks the real name and ID card number on commit and sends them through the presenter. Both
 * fields are trimmed; either one empty shows one toast, and an ID number failing IsIdCard shows
 * another. Only input that passes both checks reaches presenter.SignOut. RelanameSuccess sets
 * autonym 1 on the cached driver if there is one, saves it back, toasts and closes.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.RelanameAuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.IsIdCard;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.RelanameAuthPresenter;

/**
 * 实名认证: the driver's real name and ID card number, asked before the first withdrawal. On
 * success the stored driver is marked verified (autonym 1), so the wallet lets the withdrawal
 * through.
 */
public class RelanameAuthAty extends BaseActivity<RelanameAuthAty, RelanameAuthPresenter> {
    HeadLayout headLayout;
    EditText realNameEdit;
    EditText idCardEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relaname_auth;
    }

    @Override
    protected RelanameAuthPresenter createPresenter() {
        return new RelanameAuthPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        idCardEdit = (EditText) findViewById(R.id.et_identity_card);
        headLayout.setTitle(getString(R.string.relaname_title));
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = realNameEdit.getText().toString().trim();
                String idCard = idCardEdit.getText().toString().trim();
                // The empty check runs first, so blank input never reaches the ID number check.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
                    ToastSingleUtil.showShort(RelanameAuthAty.this, getString(R.string.relaname_empty));
                    return;
                }
                // A number rejected by IsIdCard shows the driving_licence string and keeps the
                // screen open.
                if (!IsIdCard.isIdCard(idCard)) {
                    ToastSingleUtil.showShort(RelanameAuthAty.this, getString(R.string.driving_licence));
                    return;
                }
                // The presenter method named SignOut receives the name and the ID number.
                presenter.SignOut(realName, idCard);
            }
        });
    }

    public void RelanameSuccess(RelanameAuthBean.DataBean data) {
        // The returned data is not read. With no cached driver, only the toast and close happen.
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        if (user != null) {
            user.setAutonym(1);
            // The flag is saved back into the application cache so later reads of the cached
            // driver see it.
            BaseApplication.setCachedUser(user);
        }
        ToastSingleUtil.showShort(this, getString(R.string.relaname_done));
        finish();
    }
}
