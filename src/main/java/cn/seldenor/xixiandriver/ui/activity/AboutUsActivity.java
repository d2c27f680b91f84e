/*
 * Fills a static info screen from the installed app and from stored preferences: the title, a
 * version line built from AppUtils' version name, and two contact rows whose text comes from the
 * stored "Service_phone" and "customer_service_site" values. A row whose value is null or empty is
 * hidden as a whole.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.AppUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

/**
 * 关于我们: the app's name and version, and the service phone and site that the start screen
 * stored from the server's settings ("Service_phone", "customer_service_site"); a row without a
 * value is left out.
 */
public class AboutUsActivity extends BaseActivity {
    HeadLayout headLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: nothing here goes to the server, and every value shown is read locally.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        headLayout.setTitle(getString(R.string.about_us_title));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_us_version, AppUtils.getVersionName(this)));
        showRow(R.id.ll_service_phone, R.id.tv_service_phone, SPUtils.get(this, "Service_phone", ""));
        showRow(R.id.ll_service_site, R.id.tv_service_site, SPUtils.get(this, "customer_service_site", ""));
    }

    private void showRow(int rowId, int textId, Object value) {
        // SPUtils.get hands back an Object, so null becomes "" and anything else its toString; the
        // empty test then covers both null and empty values.
        String text = value == null ? "" : value.toString();
        if (TextUtils.isEmpty(text)) {
            findViewById(rowId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(textId)).setText(text);
        }
    }
}
