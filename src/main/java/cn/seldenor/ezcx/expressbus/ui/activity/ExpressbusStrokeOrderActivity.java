package cn.seldenor.ezcx.expressbus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.adapter.PassengerListAdapter;
import cn.seldenor.ezcx.expressbus.presenter.PassengerListPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * 顺路者列表. The passengers of a stroke: call, message, cancel, "cannot contact", pick up or
 * drop off first, and stop or let more passengers join.
 * <p>
 * Result for ExpressbusOrderDetailActivity (RESULT_OK): "order" = the order to serve next, or
 * "cancelOrderId" = an order the driver cancelled.
 */
public class ExpressbusStrokeOrderActivity extends BaseActivity<ExpressbusStrokeOrderActivity, PassengerListPresenter> implements PassengerListAdapter.PassengerActionListener, View.OnClickListener {
    int strokeId;
    /**
     * The order whose pick-up-first / drop-off-first request is on its way.
     */
    OrdersBean firstOrder;

    HeadLayout headLayout;
    RecyclerView passengerList;
    TextView joinSwitchView;
    PassengerListAdapter adapter;

    /**
     * Started for a result when context is an activity; requestCode comes back to it.
     */
    public static void start(Context context, int strokeId, int requestCode) {
        Intent intent = new Intent(context, ExpressbusStrokeOrderActivity.class);
        intent.putExtra("mStrokeId", strokeId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_layout_ride_passenger_list;
    }

    @Override
    protected PassengerListPresenter createPresenter() {
        return new PassengerListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        passengerList = findViewById(R.id.rv_passenger);
        joinSwitchView = findViewById(R.id.tv_join_switch);

        headLayout.setTitle(getString(R.string.passenger_list));
        passengerList.setLayoutManager(new LinearLayoutManager(this));
        joinSwitchView.setOnClickListener(this);
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        presenter.getOrderDetail(strokeId, 0);
    }

    /**
     * Back here from the cancel or "cannot contact" screen without a cancel: the result set
     * before opening it no longer holds.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setResult(RESULT_CANCELED);
    }

    public void onGetOrderDetailSuccess(List<OrdersBean> orders, int carpooling_switch, int type) {
        adapter = new PassengerListAdapter(this, orders, R.layout.expressbus_item_passenger_list);
        adapter.setOnClickListener(this);
        passengerList.setAdapter(adapter);
        showJoinSwitch(carpooling_switch);
    }

    public void onStopOrContinueJoinSuccess(int carpooling_switch) {
        showJoinSwitch(carpooling_switch);
    }

    private void showJoinSwitch(int carpooling_switch) {
        joinSwitchView.setText(carpooling_switch == 1 ? R.string.stop_passengers_joining : R.string.let_passengers_join);
    }

    public void onPickupOrCarryFirstSuccess() {
        returnOrder(firstOrder);
    }

    public void onCancelOrderSuccess() {
        presenter.getOrderDetail(strokeId, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_join_switch) {
            presenter.stopOrContinueJoin(strokeId);
        }
    }

    @Override
    public void onCall(String phoneNumber, int contactType) {
        callPhone(phoneNumber);
    }

    @Override
    public void onPrivateMessage(String phone, String nickname, String avatar) {
        Intent intent = ActivityRouter.route(this, "activity://app.ChatActivity");
        intent.putExtra("identify", phone);
        intent.putExtra("nickName", nickname);
        intent.putExtra("type", TIMConversationType.C2C);
        startActivity(intent);
    }

    @Override
    public void onCancelOrder(OrdersBean order, int position) {
        expectCancel(order.getOrder_id());
        Intent intent = new Intent(this, ExpressbusDriverCancelOrderActivity.class);
        intent.putExtra("orderId", order.getOrder_id());
        intent.putExtra("mStrokeId", strokeId);
        startActivity(intent);
    }

    @Override
    public void onCannotContact(OrdersBean order, int position) {
        expectCancel(order.getOrder_id());
        ExpressbusConnectNotAty.start(this, order.getOrder_id(), strokeId);
    }

    /**
     * Below 110 pick this passenger up first (type 1), below 130 drop them off first (type 2);
     * at 130 (collect payment) and 133 (review) the order detail takes the order over directly.
     */
    @Override
    public void onPickUpFirst(OrdersBean order, int position) {
        if (order.getStroke_status() < 130) {
            firstOrder = order;
            presenter.pickupFirst(order.getOrder_id(), order.getStroke_status() < 110 ? 1 : 2);
        } else {
            returnOrder(order);
        }
    }

    /**
     * The cancel screens close this screen by name once the order is cancelled, so the result
     * naming the cancelled order is set before they open.
     */
    private void expectCancel(int orderId) {
        Intent data = new Intent();
        data.putExtra("cancelOrderId", orderId);
        setResult(RESULT_OK, data);
    }

    private void returnOrder(OrdersBean order) {
        Intent data = new Intent();
        data.putExtra("order", order);
        setResult(RESULT_OK, data);
        finish();
    }
}
