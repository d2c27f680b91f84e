/*
 * Lets the driver appeal an order. start packs the two ids into the Intent, and initData binds the
 * views and preselects the first reason. Tapping commit hands the ids, a fixed 1 and the checked
 * reason's text to AppealPresenter, and onComplainSuccess ends the flow with a toast and closes
 * the screen.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.presenter.AppealPresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

/**
 * 申诉. The driver appeals about an order (extras "user_id" = the passenger, "order_id") with one
 * of the listed reasons.
 */
public class AppealAty extends BaseActivity<AppealAty, AppealPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    RadioGroup reasonGroup;
    TextView commitView;

    public static void start(Context context, int userId, int orderId) {
        Intent intent = new Intent(context, AppealAty.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected AppealPresenter createPresenter() {
        return new AppealPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        reasonGroup = findViewById(R.id.rg_reason);
        commitView = findViewById(R.id.tv_commit);

        headLayout.setTitle(getString(R.string.appeal));
        // Preselecting a reason keeps getCheckedRadioButtonId from returning -1, since a user's
        // taps on a RadioGroup can switch the choice but not clear it, so onClick finds a checked
        // button.
        reasonGroup.check(R.id.rb_reason_one);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // The reason sent is the button's displayed text, not its id, so the server receives
            // the label in the current language; ids missing from the Intent are sent as 0.
            RadioButton reason = findViewById(reasonGroup.getCheckedRadioButtonId());
            presenter.appeal(getIntent().getIntExtra("user_id", 0), getIntent().getIntExtra("order_id", 0),
                    1, reason.getText().toString());
        }
    }

    public void onComplainSuccess() {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.appeal_submitted));
        finish();
    }
}
