/*
 * Confirms the bill of a finished order. The driver can add toll, highway and parking fees, and
 * then moves on to payment or evaluation. Setup reads the order and stroke ids and asks the
 * presenter for the stroke's orders, and showOrder keeps the matching order and shows its total.
 * Commit parses the three fee fields and sends them with the order id to confirmBill. The
 * presenter's success reply, onGatheringSuccess, opens a conversation when is_change is not 1,
 * then opens the payment screen for order type 7 or the await-evaluate screen for any other type.
 * Both the back key and the header back listener send the REQUEST_FIRM_BILL broadcast and finish.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusConfirmBillPresenter;
import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;

import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * 确认账单 界面
 */
public class ExpressbusConfirmBillAty extends BaseActivity<ExpressbusConfirmBillAty, ExpressbusConfirmBillPresenter> implements View.OnClickListener {
    OrdersBean order;
    int orderId;
    int strokeId;
    /**
     * Hold the fees from the last commit; each commit overwrites all three before sending.
     */
    double tollChargeFee = 0;
    double highwayTollFee = 0;
    double parkingFee = 0;

    private TextView totalPriceView;
    private TextView remarkView; // 附加费用说明
    private EditText highwayTollInput;
    private EditText tollChargeInput;
    private EditText parkingFeeInput;
    private TextView commitView;

    HeadLayout headLayout;
    public static void start(Context context, int orderId, int strokeId) {
        Intent intent = new Intent(context, ExpressbusConfirmBillAty.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("mStrokeId", strokeId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showOrder(List<OrdersBean> list) {
        if (list != null) {
            int i;
            // The loop has no break, so if the list repeats an id, the last match is the one kept.
            for (i = 0; i < list.size(); i++) {
                if (list.get(i).getOrder_id() == orderId) {
                    order = list.get(i);
                }
            }
        }
        // With no match, the total keeps its layout text, and commit shows the "return and try
        // again" toast.
        if (order == null) {
            return;
        }

        totalPriceView.setText(SpannableUtil.highlight(
                this,
                SpannableUtil.MODE_COLOR_SIZE,
                R.color.btn_blue_pressed,
                25,
                getString(R.string.in_total) + order.getTransaction_price() + getString(R.string.rmb_yuan),
                new String[]{"" + order.getTransaction_price()}
        ));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_confirm_the_bill;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        orderId = getIntent().getIntExtra("order_id", 0);
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        presenter.getOrders(strokeId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the superclass call. The header back listener sends the same broadcast.
        sendBroadcast(new Intent("REQUEST_FIRM_BILL"));

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            if (order == null) {
                ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.please_return_to_try_again));
                return;
            }

            String tollInputText = tollChargeInput.getText().toString();
            String highwayTollInputText = highwayTollInput.getText().toString();
            String parkingFeeInputText = parkingFeeInput.getText().toString();

            // An empty field counts as 0. Text that is not a number is rejected and nothing
            // is sent.
            try {
                if (StringUtil.isEmpty(tollInputText)) {
                    tollChargeFee = 0;
                } else {
                    // parseDouble also accepts signs and exponents, so "1e2" becomes 100.0 and
                    // "-5" becomes -5.0.
                    tollChargeFee = Double.parseDouble(tollInputText);
                }
                if (StringUtil.isEmpty(highwayTollInputText)) {
                    highwayTollFee = 0;
                } else {
                    highwayTollFee = Double.parseDouble(highwayTollInputText);
                }
                if (StringUtil.isEmpty(parkingFeeInputText)) {
                    parkingFee = 0;
                } else {
                    parkingFee = Double.parseDouble(parkingFeeInputText);
                }
            } catch (NumberFormatException e) {
                // Fees parsed before the failing field already hold their new values, but nothing
                // reaches the presenter until a commit in which all three parse.
                return;
            }

            // Sends the matched order's id, which equals orderId because showOrder only keeps an
            // order whose id matches.
            presenter.confirmBill(order.getOrder_id(), tollChargeFee, highwayTollFee, parkingFee);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        totalPriceView = findViewById(R.id.tv_cancel_desc);
        remarkView = findViewById(R.id.tv_remark);
        highwayTollInput = findViewById(R.id.et_highway_toll_fee);
        tollChargeInput = findViewById(R.id.et_toll_charge);
        parkingFeeInput = findViewById(R.id.et_parking_fee);
        commitView = findViewById(R.id.tv_commit);

        commitView.setOnClickListener(this);
        // Only the "please add" prefix is coloured gray_333. The rest of the remark keeps the
        // view's own style.
        remarkView.setText(SpannableUtil.highlight(
                this,
                SpannableUtil.MODE_COLOR,
                R.color.gray_333,
                getString(R.string.please_add) + getString(R.string.additional_charge_remark),
                new String[]{getString(R.string.please_add)}
        ));
        headLayout = findViewById(R.id.hl_head);
        // The back button is hidden, but its listener is still set so that a back click sends the
        // broadcast.
        headLayout.setBackVisibility(false);
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                sendBroadcast(new Intent("REQUEST_FIRM_BILL"));
                finish();
            }
        });
    }

    @Override
    protected ExpressbusConfirmBillPresenter createPresenter() {
        return new ExpressbusConfirmBillPresenter();
    }

    /**
     * 提交确认账单成功回调
     *
     * @param dataBean GatheringBean.DataBean
     */
    public void onGatheringSuccess(GatheringBean.DataBean dataBean) {
        // Assumes order was set, which held when commit sent the request. The profile is loaded
        // and a one-to-one conversation opened with the order's mobile.
        if (order.getIs_change() != 1) {
            ProfileUpdater profileUpdater = new ProfileUpdater();
            profileUpdater.loadProfile(order.getMobile());
            profileUpdater.openConversation(TIMConversationType.C2C, order.getMobile());
        }

        // Type 7 opens the payment screen with only the stroke id and leaves this screen in the
        // stack. That payment screen reads the first of the stroke's orders. Every other type
        // opens the await-evaluate screen for this order and finishes this screen.
        if (order.getOrder_type() == 7) {
            //直接跳转到代驾支付
            Intent intent = new Intent(this, ExpressPayExpressValetOrder.class);
            intent.putExtra("mStrokeId", strokeId);
            startActivity(intent);
        } else {
            //跳转到待评价
            ExpressbusAwaitEvaluateAty.start(this, order.getOrder_id(), strokeId);
            finish();
        }

    }
}
