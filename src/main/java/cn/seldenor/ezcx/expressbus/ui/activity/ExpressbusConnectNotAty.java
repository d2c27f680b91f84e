/*
 * Lets a driver confirm cancelling an order after failing to reach the passenger, then leaves the
 * cancel flow. start() packs the order id and stroke id as extras, disableRefresh reads the order
 * id, and the commit button passes it to the presenter's cancelOrder. Non-null cancel data in
 * onCancelInfo asks the presenter for the stroke's orders. onOrdersLoaded then picks the exit
 * path: if any order is still in service it broadcasts the cancelled id and closes only this
 * screen and the stroke order screen, otherwise it falls back to the main screen.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusConnectNotPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import java.util.List;

/**
 * 无法联系时的取消订单界面
 */

public class ExpressbusConnectNotAty extends BaseActivity<ExpressbusConnectNotAty, ExpressbusConnectNotPresenter> implements View.OnClickListener {
    Button btn_commit;
    Button btn_later;
    int orderId;
    int hasServiceOrder = 0;

    /**
     * Both ids travel as int extras; orderId is read into the field in disableRefresh, while
     * mStrokeId is only read later from the intent in onCancelInfo.
     */
    public static void start(Context context,int orderId,int mStrokeId) {
        Intent intent = new Intent(context, ExpressbusConnectNotAty.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mStrokeId", mStrokeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_can_not_connect;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // A missing extra yields 0, which is then sent unchanged to cancelOrder.
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_evaluate_commit) {
            // Cancels with an empty reason and a final flag of 0, unlike the driver cancel screen,
            // which sends its selected reason and flag 1 after its confirm dialog.
            presenter.cancelOrder(orderId, "",0);
        } else if (v.getId() == R.id.btn_evaluate_later) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        btn_commit = (Button) findViewById(R.id.btn_evaluate_commit);
        btn_later = (Button) findViewById(R.id.btn_evaluate_later);
        btn_commit.setOnClickListener(this);
        btn_later.setOnClickListener(this);
    }

    @Override
    protected ExpressbusConnectNotPresenter createPresenter() {
        return new ExpressbusConnectNotPresenter();
    }

    public void onCancelInfo(QuxiaoBean.DataBean data) {
        // Null data ends the flow here and leaves this screen open.
        if (data != null) {//有数据
            presenter.getStrokeOrders(getIntent().getIntExtra("mStrokeId",0));
        }
    }

    public void onOrdersLoaded(List<OrdersBean> list , int orderNum) {
        if (list != null) {
            // The scan stops at the first order whose is_service is 1; hasServiceOrder starts at 0
            // and is only ever set to 1 here.
            for (OrdersBean bus : list) {
                if (bus.getIs_service() == 1) {
                    hasServiceOrder = 1;
                    break;
                }
            }
            if (hasServiceOrder == 1) { //存在服务中的订单
                Intent intent = new Intent("DriverCancelorder");//广播通知订单已取消
                intent.putExtra("cancelOrderId", getIntent().getIntExtra("orderId", 0));
                sendBroadcast(intent);
                // The in-service case keeps the rest of the stack and only closes this screen and
                // the stroke order list.
                ActivityHolder.finishActivities(ExpressbusConnectNotAty.class.getName(), ExpressbusStrokeOrderActivity.class.getName());
            } else {
                //若存在首页则关闭其他界面回到首页
                if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
                    // The main screen is named by its full class name, so a match depends on that
                    // exact string.
                    ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
                } else {//不存在首页，则关闭所有界面后打开首页
                    ActivityHolder.getInstance().finishAll();
                    // The route string resolves to an Intent that is started after every tracked
                    // activity was asked to finish.
                    startActivity((Intent) ActivityRouter.route(this, "activity://app.MainActivity"));
                }


            }
        }
    }
}
