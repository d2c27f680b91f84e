/*
 * Shows a single wallet record using only Intent extras, with no presenter and no network call.
 * initData reads the extras, puts a sign before the amount according to the type code, formats the
 * timestamp with DateUtil and hides the order-number row when there is no order number.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

/**
 * One wallet record, from the extras of the list that opens it: "title", "amount" (String),
 * "type" (int), "created_at" (long) and "order_sn". The amount carries the sign the record list
 * gives it: "+" for type 1, none for type 4, "-" for the others.
 */
public class IncomeDetailedAty extends BaseActivity {
    HeadLayout headLayout;
    TextView titleText;
    TextView amountText;
    TextView timeText;
    TextView orderSnText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detailed;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: everything shown comes from the Intent.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        amountText = (TextView) findViewById(R.id.tv_amount);
        timeText = (TextView) findViewById(R.id.tv_time);
        orderSnText = (TextView) findViewById(R.id.tv_order_sn);
        headLayout.setTitle(getString(R.string.income_detailed_title));

        // A missing "type" falls back to 0, which takes the "-" branch below unless the amount is
        // null.
        int type = getIntent().getIntExtra("type", 0);
        String amount = getIntent().getStringExtra("amount");
        String orderSn = getIntent().getStringExtra("order_sn");
        titleText.setText(getIntent().getStringExtra("title"));
        // Example: amount "12.50" shows "+12.50" for type 1, "12.50" for type 4 and "-12.50" for
        // type 2; a null amount is set as is for any type but 1.
        if (type == 1) {
            amountText.setText("+" + amount);
        } else if (type == 4 || amount == null) {
            amountText.setText(amount);
        } else {
            amountText.setText("-" + amount);
        }
        // A missing created_at falls back to 0, which goes to DateUtil.formatDate like any other
        // value.
        timeText.setText(DateUtil.formatDate(getIntent().getLongExtra("created_at", 0)));
        // TextUtils.isEmpty covers both a missing extra and an empty string; in both cases the
        // whole row is hidden instead of showing a blank label.
        if (TextUtils.isEmpty(orderSn)) {
            findViewById(R.id.ll_order_sn).setVisibility(View.GONE);
        } else {
            orderSnText.setText(orderSn);
        }
    }
}
