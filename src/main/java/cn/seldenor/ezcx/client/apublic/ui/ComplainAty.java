/*
 * Lets the driver complain about an order's passenger. start stores both ids in the Intent, and
 * initData binds the views and preselects the first reason. Tapping commit sends the ids, the
 * typed description, a fixed 1 and the checked reason's label to ComplainPresenter, and
 * onComplainSuccess then shows a toast and closes the screen.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.presenter.ComplainPresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

/**
 * 投诉. The driver complains about the passenger of an order (extras "user_id", "order_id"):
 * a reason and a description.
 */
public class ComplainAty extends BaseActivity<ComplainAty, ComplainPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    RadioGroup reasonGroup;
    EditText contentInput;
    TextView commitView;

    public static void start(Context context, int userId, int orderId) {
        Intent intent = new Intent(context, ComplainAty.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected ComplainPresenter createPresenter() {
        return new ComplainPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        reasonGroup = findViewById(R.id.rg_reason);
        contentInput = findViewById(R.id.et_content);
        commitView = findViewById(R.id.tv_commit);

        headLayout.setTitle(getString(R.string.complain));
        // With a reason checked from the start, the lookup in onClick finds a button even if the
        // driver never touches the list.
        reasonGroup.check(R.id.rb_reason_one);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            RadioButton reason = findViewById(reasonGroup.getCheckedRadioButtonId());
            // Ids missing from the Intent go out as 0. The description is sent as typed, even when
            // empty, since nothing here checks it.
            presenter.complain(getIntent().getIntExtra("user_id", 0), getIntent().getIntExtra("order_id", 0),
                    contentInput.getText().toString(), 1, reason.getText().toString());
        }
    }

    public void onComplainSuccess() {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.complaint_submitted));
        finish();
    }
}
