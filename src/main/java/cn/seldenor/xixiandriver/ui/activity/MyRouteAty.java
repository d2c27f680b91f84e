/*
 * Lists the driver's trips ("strokes") page by page and opens the screen that matches a tapped
 * trip's state. onResume and pull-to-refresh reload page 1, while load-more advances page.
 * showStrokes takes a page of results, and onSucceed or onError end the refresh indicator when a
 * request finishes. page and loadingMore are shared between these paths so that a failed load-more
 * can step the page back. For an in-progress trip, the presenter is asked for its orders, and
 * openOrderDetail picks a screen from the service order's status.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import android.support.v7.widget.DividerItemDecoration;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeEntity;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressPayExpressValetOrder;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConfirmBillAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluateFinishAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluatingAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.MyOrderAdapter;
import cn.seldenor.xixiandriver.presenter.MyRoutePresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyRouteAty extends BaseActivity<MyRouteAty, MyRoutePresenter> {
    OrdersBean serviceOrder;
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    private MyOrderAdapter orderAdapter;
    /**
     * Pages start at 1; while page is 1, showStrokes replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * True only while a load-more request has advanced page, so onError knows whether to step it
     * back.
     */
    private boolean loadingMore = false;
    /**
     * The adapter is given this same list instance, so showStrokes changes it in place and
     * notifies the adapter rather than replacing it.
     */
    private List<StrokeEntity.DataBean.StrokesBean> strokes = new ArrayList<>();
    /**
     * 刷新的状态
     */
    private void refreshLayoutState() {
        // On page 1 this ends the pull-down indicator; on any later page it ends the load-more
        // indicator.
        if (page == 1) {
            mrlRefresh.finishRefresh();
        } else {
            mrlRefresh.finishRefreshLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_myorder;
    }

    @Override
    protected MyRoutePresenter createPresenter() {
        return new MyRoutePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setupTitleBar(R.string.my_route, "", false, 0, null);

        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                presenter.getStrokes(page);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances only when some trips are already listed. For example, with
                // page 1 loaded it requests page 2; with an empty list it requests the current
                // page again.
                if (strokes.size() > 0) {
                    page++;
                    loadingMore = true;
                }
                presenter.getStrokes(page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1, and showStrokes then drops any pages loaded
        // earlier.
        page = 1;
        presenter.getStrokes(page);
    }

    @Override
    public void onError() {
        super.onError();
        refreshLayoutState();
        // Undoes a failed load-more increment. If page 3 fails, page goes back to 2, so the next
        // load-more asks for page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    @Override
    public void onSucceed() {
        super.onSucceed();
        refreshLayoutState();
    }
    public void openOrderDetail(int strokeId, List<OrdersBean> allOrder) {
        // Reset so that a service order found in an earlier call is not reused.
        serviceOrder = null;
        if (allOrder!=null) {
            // The first order with is_service equal to 1 is the one used.
            for (OrdersBean ordersBean : allOrder) {
                if (ordersBean.getIs_service() == 1) {
                    serviceOrder = ordersBean;
                    break;
                }
            }
            // A status below 130 opens the trip detail, and exactly 130 opens bill confirmation. A
            // higher status, or no service order, opens nothing.
            if (serviceOrder != null && serviceOrder.getStroke_status() < 130) {
                ExpressbusOrderDetailActivity.launch(this, strokeId);
            } else if (serviceOrder != null && serviceOrder.getStroke_status() == 130) {
                ExpressbusConfirmBillAty.start(this, serviceOrder.getOrder_id(), strokeId);
            }
        }
    }
    public void showStrokes(StrokeEntity.DataBean t) {
        // The request succeeded, so a later error must not roll back this page.
        loadingMore = false;
        if (page == 1) {
            strokes.clear();
        }
        // A null result adds nothing; on page 1 the list has already been cleared.
        if (t != null) {
          if (t.getStrokes().size()>0){
              strokes.addAll(t.getStrokes());
          }
        }
        // The first result sets up the layout manager, divider and adapter once; later results
        // only notify the adapter of changes.
        if (orderAdapter == null) {
            rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            // Orientation 1 gives dividers between vertically stacked items.
            rvOrder.addItemDecoration(
                    new DividerItemDecoration(getBaseContext(), 1)
            );
            orderAdapter = new MyOrderAdapter(this, strokes, R.layout.item_order_pickup);
            rvOrder.setAdapter(orderAdapter);
            orderAdapter.setOnItemClickListener((view, holder, position) -> {
                Activity activity = ActivityHolder.getCurrentActivity();
                // Only trips with service type 2 react to a tap; taps on any other type are
                // ignored.
                if (strokes.get(position).getService_type() == 2) {
                    if (strokes.get(position).getIs_start() == 1) {//未开始订单
                        if (strokes.get(position).getOrder_type()==7) {
                            ExpressbusOrderDetailActivity.launchWithType(activity, strokes.get(position).getStroke_id(),strokes.get(position).getOrder_type());
                        }else {
                            ExpressbusOrderDetailActivity.launch(activity, strokes.get(position).getStroke_id());
                        }
                    } else if (strokes.get(position).getIs_start() == 2) {//进行中
                        // For an in-progress trip, the destination depends on its orders, which
                        // the presenter fetches by trip id.
                        presenter.getStrokeOrders(strokes.get(position).getStroke_id());
                    } else if (strokes.get(position).getIs_start() == 3) {//已完成的
                        // Completed pooled trips, and completed trips where is_all_comment is 1,
                        // go to the evaluation-finished screen.
                        if (strokes.get(position).getIs_pooling()==1){
                            ExpressbusEvaluateFinishAty.start(this, strokes.get(position).getStroke_id(),10);
                        }else {
                            if (strokes.get(position).getIs_all_comment() == 1) {
                                ExpressbusEvaluateFinishAty.start(this, strokes.get(position).getStroke_id(),10);
                            } else {
                                // A completed trip of order type 7 opens the payment screen when
                                // pay_status is 0 and DaiKeOrderListAty when it is 1. Every other
                                // completed trip opens the evaluating screen.
                                if (strokes.get(position).getOrder_type()==7&&strokes.get(position).getPay_status()==0) {
                                    Intent intent=new Intent(this,ExpressPayExpressValetOrder.class);
                                    intent.putExtra("mStrokeId",strokes.get(position).getStroke_id());
                                    startActivity(intent);
                                    //跳转到代客下单未支付界面.
                                }else if (strokes.get(position).getOrder_type()==7&&strokes.get(position).getPay_status()==1){
                                    DaiKeOrderListAty.start(this,strokes.get(position).getStroke_id(),strokes.get(position).getOrder_id());
                                } else {
                                    ExpressbusEvaluatingAty.start(activity, null, strokes.get(position).getStroke_id(), 0);
                                }
                            }
                        }

                    }
                }
            });
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        // Load-more stays enabled only while the response's more value is non-zero; a null
        // response disables it.
        mrlRefresh.setLoadMore(t != null && t.getMore() != 0);
    }
}
