/*
 * Shows a fixed list of four legal-text rows; a tap maps the row's view id to a numeric page type
 * and opens AboutAty with it as the "type" extra. The screen has no presenter and loads nothing
 * itself.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

/**
 * 法律条款: the terms and rules of the service; each row opens its page in AboutAty (the user
 * agreement 4, the cancellation rules 9, the withdrawal rules 25, the grade rules 28).
 */
public class LegalTermsActivity extends BaseActivity implements View.OnClickListener {
    HeadLayout headLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legal_terms;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen only routes taps.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        headLayout.setTitle(getString(R.string.legal_terms_title));
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_cancel_rules).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_rules).setOnClickListener(this);
        findViewById(R.id.tv_grade_rules).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four registered rows reach this method; any other id leaves without starting
        // anything.
        int type;
        if (v.getId() == R.id.tv_user_agreement) {
            type = 4;
        } else if (v.getId() == R.id.tv_cancel_rules) {
            type = 9;
        } else if (v.getId() == R.id.tv_withdraw_rules) {
            type = 25;
        } else if (v.getId() == R.id.tv_grade_rules) {
            type = 28;
        } else {
            return;
        }
        // The same AboutAty is started for every row; only the int under "type" differs.
        Intent intent = new Intent(this, AboutAty.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
