/*
 * Driver-side list of the orders on one stroke, loaded by OrderListPresenter using the stroke id
 * passed in through the intent. showOrders fills the RecyclerView from the presenter's route
 * detail. A status tap turns the order's current strokeStatus into an update code for the
 * presenter. updateStrokeStatus then applies the presenter's code to the local order and reports
 * it to the caller as the activity result.
 */
package cn.seldenor.intercitytransportation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.OrderListPresenter;
import cn.seldenor.intercitytransportation.adapter.IntercityOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 司机端订单列表
 * */
public class OrderListAty extends BaseActivity<OrderListAty, OrderListPresenter> {

    RecyclerView intercityList;
    IntercityOrderListAdapter adapter;
    /**
     * Read from the "mStorkeId" extra in disableRefresh; it is 0 when the extra is absent, and
     * then onResume loads nothing.
     */
    int strokeId;
    List<InterCityRouteDetailed.DataBean.OrdersBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity_order_list;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        strokeId = getIntent().getIntExtra("mStorkeId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request when no stroke id was passed, so the list stays empty.
        if(strokeId != 0) {
            presenter.loadRouteDetail(strokeId);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        HeadLayout headLayout = (HeadLayout) findViewById(R.id.hl_head);
        intercityList = (RecyclerView) findViewById(R.id.rv_intercity);
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    /**
     * The context must be an Activity, because it is cast to one to start this screen for a
     * result; any other context throws a ClassCastException.
     */
    public static void start(Context context, int strokeId, int requestCode) {
        Intent intent = new Intent(context, OrderListAty.class);
        intent.putExtra("mStorkeId", strokeId);
        ((Activity)context).startActivityForResult(intent , requestCode);
    }

    public void showOrders(InterCityRouteDetailed.DataBean bean) {
        // bean and its order list must be non-null; the whole list is replaced on each call and
        // never appended to.
        orders.clear();
        orders.addAll(bean.getOrders());

        if (adapter == null) {
            intercityList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new IntercityOrderListAdapter(this, orders, R.layout.item_intercity_order_list);
            intercityList.setAdapter(adapter);

            adapter.setOnClickListener(new IntercityOrderListAdapter.OnOrderClickListener() {
                @Override
                public void onPhoneClick(String phone) {
                    dialNumber(phone, 1);
                }

                @Override
                public void onStatusClick(int orderId, int strokeStatus) {
                    // Maps the current status range to the next update code: below 90 gives 1, 90
                    // to 99 gives 2, 100 to 109 gives 3, 110 to 129 gives 4, and 130 or above
                    // sends nothing.
                    if(strokeStatus < 90) {
                        presenter.updateOrderStatus(1, orderId);
                    }else if(strokeStatus >= 90 && strokeStatus < 100){
                        presenter.updateOrderStatus(2, orderId);
                    }else if(strokeStatus >= 100 && strokeStatus < 110) {
                        presenter.updateOrderStatus(3, orderId);
                    }else if(strokeStatus >= 110 && strokeStatus < 130) {
                        presenter.updateOrderStatus(4, orderId);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each status to the lower bound of the next range used by onStatusClick, so taps walk
     * 90, 100, 110, 130; an order at 95 is sent code 2, becomes 100, and its next tap sends code
     * 3.
     */
    public void updateStrokeStatus(int status, int orderId) {
        //状态更新
        for (InterCityRouteDetailed.DataBean.OrdersBean order : orders) {
            // Only the first order with a matching id is changed; with an unknown code the status
            // stays as it is, but the list is still refreshed and the result is still set.
            if(order.getId() == orderId) {
                if(status == 1) {
                    order.setStrokeStatus(90);
                }else if (status == 2) {
                    order.setStrokeStatus(100);
                }else if (status == 3) {
                    order.setStrokeStatus(110);
                }else if (status == 4) {
                    order.setStrokeStatus(130);
                }
                adapter.notifyDataSetChanged();
                // The result carries the updated order under "order" and is overwritten by each
                // later update, so the caller receives only the last one.
                setResult(RESULT_OK, new Intent().putExtra("order", order));
                break;
            }
        }
    }
}
