package cn.seldenor.ezcx.client.apublic.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.presenter.DriverCancelPresenter;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import java.util.List;

/**
 * 司机取消订单. The driver picks a reason and cancels an order (extra "orderId"). Express orders
 * (extra "type" 0) may carry a penalty, which the driver confirms first; afterwards the stroke
 * (extra "mStrokeId") is reloaded to decide where to go. Types 2 (special car), 3 (designated
 * driver) and others (taxi) are cancelled at once.
 */
public class CancelTwoAty extends BaseActivity<CancelTwoAty, DriverCancelPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    RadioGroup reasonGroup;
    TextView commitView;

    int orderId;
    int strokeId;
    int type;

    public static void start(Context context, int orderId, int strokeId, int type) {
        Intent intent = new Intent(context, CancelTwoAty.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mStrokeId", strokeId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected DriverCancelPresenter createPresenter() {
        return new DriverCancelPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        reasonGroup = findViewById(R.id.rg_reason);
        commitView = findViewById(R.id.tv_commit);

        headLayout.setTitle(getString(R.string.cancel_order_title));
        reasonGroup.check(R.id.rb_reason_one);
        commitView.setOnClickListener(this);

        orderId = getIntent().getIntExtra("orderId", 0);
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    private String selectedReason() {
        RadioButton reason = findViewById(reasonGroup.getCheckedRadioButtonId());
        return reason.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            if (type == 0) {
                presenter.cancelOrder(orderId, selectedReason(), 0);
            } else {
                presenter.cancelOrder2(orderId, selectedReason(), type);
            }
        }
    }

    /**
     * Express cancel answered: is_responsible 1 or 2 means a penalty, which the driver confirms
     * (the confirmed request carries is_responsible 1); otherwise the stroke is reloaded.
     */
    public void onCancelOrderSuccess(QuxiaoBean.DataBean data) {
        if (data != null && (data.getIs_responsible() == 1 || data.getIs_responsible() == 2)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.deduction_to_remind)
                    .setMessage(getString(R.string.fee_deduction_remark) + data.getLiquidated_damages() + getString(R.string.penal_sum))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.cancelOrder(orderId, selectedReason(), 1);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            presenter.getOrderDetail(strokeId);
        }
    }

    /**
     * Special car, designated driver or taxi order cancelled.
     */
    public void onCancelOrderSuccess(int type) {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.order_cancelled));
        finish();
    }

    /**
     * With another order of the stroke still in service, the cancelled id is broadcast and only
     * this screen closes; otherwise the driver goes home.
     */
    public void onGetOrderDetailSuccess(List<OrdersBean> orders, int carpooling_switch) {
        boolean hasService = false;
        if (orders != null) {
            for (OrdersBean order : orders) {
                if (order.getIs_service() == 1) {
                    hasService = true;
                    break;
                }
            }
        }
        if (hasService) {
            Intent intent = new Intent("DriverCancelorder");
            intent.putExtra("cancelOrderId", orderId);
            sendBroadcast(intent);
            finish();
        } else {
            if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
                ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
            } else {
                ActivityHolder.getInstance().finishAll();
                startActivity(ActivityRouter.route(this, "activity://app.MainActivity"));
            }
            finish();
        }
    }
}
