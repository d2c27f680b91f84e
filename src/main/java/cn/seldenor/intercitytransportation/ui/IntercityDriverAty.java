/*
 * Driver home screen that pages through passenger orders loaded by IntercityDriverPresenter and
 * shows them in a RecyclerView. The refresh listener, onResume and the presenter callbacks share a
 * page number and a loading-more flag. A load is requested with the current page, and showOrders
 * then replaces or appends rows. After that, onSucceed or onError settles the refresh view, and
 * onError also rolls back a page advance that failed. Grabbing an order is delegated to the
 * presenter, while opening a confirmation or route detail is handed to other screens.
 */
package cn.seldenor.intercitytransportation.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.IntercityDriverPresenter;
import cn.seldenor.intercitytransportation.adapter.IntercityTransportionOrderAdapter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
* 司机首页
* */
public class IntercityDriverAty extends BaseActivity<IntercityDriverAty, IntercityDriverPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    TextView areaView;
    TextView sortView;
    RecyclerView orderList;
    MaterialRefreshLayout refreshLayout;

    IntercityTransportionOrderAdapter adapter;
    List<InterCityTransportionBean.DataBean> orders = new ArrayList<>();
    /**
     * Page last requested from the presenter; while it is 1, showOrders replaces the list rather
     * than appending to it.
     */
    private int pageNo = 1;
    /**
     * True only while a request for a page beyond the one shown is in flight, so onError knows the
     * page number was advanced and must be undone.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                break;
            case R.id.tv_sort:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Relies on refreshLayout already being assigned, as initData does by lookup; if it is
        // still null here, this call throws a NullPointerException.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void a(MaterialRefreshLayout materialRefreshLayout) {
                // Resets to the first page, so the next showOrders clears the list before adding
                // the result.
                pageNo = 1;
                presenter.loadPassengers(pageNo);
            }

            @Override
            public void b(MaterialRefreshLayout materialRefreshLayout) {
                // The page only advances when rows are already shown; with an empty list the same
                // page is requested again and loadingMore stays false, so a failure rolls nothing
                // back.
                if (orders.size() > 0) {
                    pageNo++;
                    loadingMore = true;
                }
                presenter.loadPassengers(pageNo);
            }
        });


    }

    //每次进页面都请求
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        // Each resume restarts from page 1, discarding any later pages that were loaded.
        presenter.loadPassengers(pageNo);
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        areaView = (TextView) findViewById(R.id.tv_area);
        sortView = (TextView) findViewById(R.id.tv_sort);
        orderList = (RecyclerView) findViewById(R.id.rv_order);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);

        headLayout.setOnRightImgClickListener(new HeadLayout.OnRightImgClickListener() {
            @Override
            public void onRightImgClick() {
                RouteListAty.start(getBaseContext());
            }
        });

        areaView.setOnClickListener(this);
        sortView.setOnClickListener(this);
    }

    @Override
    public void onError() {
        super.onError();
        // Runs before the rollback, so c() or d() is chosen from the page that was actually
        // requested.
        stopRefreshing();
        // Undoes the advance made for a failed load-more: pageNo 3 after a failure becomes 2, so
        // the next attempt asks for page 3 again.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
    }

    @Override
    public void onSucceed() {
        super.onSucceed();
        stopRefreshing();
        loadingMore = false;
    }

    private void stopRefreshing() {
        if (pageNo == 1) {
            refreshLayout.c();
        } else {
            refreshLayout.d();
        }
    }

    public void showOrders(List<InterCityTransportionBean.DataBean> orders) {
        // A null result leaves the current rows as they are but still creates or refreshes the
        // adapter.
        if (orders != null) {
            // On page 1 the old rows are dropped first; later pages are appended, so 10 rows plus
            // a page of 10 gives 20.
            if (pageNo == 1) {
                this.orders.clear();
            }
            this.orders.addAll(orders);
        }

        // The adapter is built once around this.orders itself, so later calls only mutate that
        // list and notify; assigning a new list object would leave the adapter showing the old
        // one.
        if (adapter == null) {
            orderList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new IntercityTransportionOrderAdapter(this, this.orders, R.layout.item_intercity_pick_up);
            orderList.setAdapter(adapter);
            adapter.setOnClickListener(new IntercityTransportionOrderAdapter.OnInviteClickListener() {
                @Override
                public void onInviteClick(int orderId) {
                    presenter.grabOrder(orderId);
                }

                @Override
                public void onItemClick(int position) {
                    // The value passed in is matched against each order's id rather than used as a
                    // list index; the first order with that id is opened in ConfirmOrderAty, and
                    // nothing happens when none matches.
                    for (InterCityTransportionBean.DataBean order : IntercityDriverAty.this.orders) {
                        if (position == order.getId()) {
                            ConfirmOrderAty.start(getBaseContext(), order);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected IntercityDriverPresenter createPresenter() {
        return new IntercityDriverPresenter();
    }

    public void openRouteDetail(int routeId) {
        adapter.notifyDataSetChanged();
        DriverRouteDatailedAty.start(getBaseContext(), routeId);
    }
}
