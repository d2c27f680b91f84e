package cn.seldenor.xixiandriver.ui.activity;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

/**
 * 弹单指南: how to let new orders pop up while the app is in the background (the pop-up and
 * auto-start permissions, battery saving, keeping the app in the recent apps).
 */
public class PopupOrderGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_order_guide;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        ((HeadLayout) findViewById(R.id.hl_head)).setTitle(getString(R.string.popup_guide_title));
    }
}
