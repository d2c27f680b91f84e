package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.AboutPresenter;

/**
 * A text page of the service (agreement, rules, guides), chosen by the int extra "type": 4 the
 * user agreement, 9 the cancellation rules, 13 the express guide, 14 the designated driver guide,
 * 15 the taxi guide, 25 the withdrawal rules, 28 the grade rules, 40 the car rental guide. The
 * server is asked whether the page exists for the driver's city; if it does, the page
 * "static/&lt;type&gt;.html" of the server is shown, otherwise a notice.
 */
public class AboutAty extends BaseActivity<AboutAty, AboutPresenter> {
    HeadLayout headLayout;
    WebView webView;
    TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        webView = (WebView) findViewById(R.id.web_view);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        int type = getIntent().getIntExtra("type", 0);
        headLayout.setTitle(getString(titleOf(type)));
        presenter.ValuationStatic(String.valueOf(type));
    }

    private static int titleOf(int type) {
        switch (type) {
            case 4:
                return R.string.about_user_agreement;
            case 9:
                return R.string.about_cancel_rules;
            case 13:
                return R.string.about_express_guide;
            case 14:
                return R.string.about_substitute_guide;
            case 15:
                return R.string.about_taxi_guide;
            case 25:
                return R.string.about_withdraw_rules;
            case 28:
                return R.string.about_grade_rules;
            case 40:
                return R.string.about_car_rental_guide;
            default:
                return R.string.about_details;
        }
    }

    /**
     * The page exists: it is loaded for the stored city.
     */
    public void GetSuccsess(String fileName) {
        emptyText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(ApiDefine.HOST_BASE_URL2 + "static/" + fileName + ".html?city_code="
                + SPUtils.get(this, "citycode", "") + "&adcode=" + SPUtils.get(this, "adcode", ""));
    }

    /**
     * The page does not exist for this city.
     */
    public void GetFail(String fileName) {
        webView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
}
