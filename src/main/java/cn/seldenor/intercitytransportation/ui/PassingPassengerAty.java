/*
 * Driver-side list of passengers along one stroke, paged through PassingPassengerPresenter with
 * the stroke id taken from the intent. Each request goes out with pageNo and strokeId, and
 * showPassengers then replaces or appends rows. onSucceed and onError close the refresh view, and
 * onError also undoes a failed page advance tracked by the loading-more flag. Grabbing a passenger
 * is delegated to the presenter, and opening a route detail replaces this screen.
 */
package cn.seldenor.intercitytransportation.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.PassingPassengerPresenter;
import cn.seldenor.intercitytransportation.adapter.IntercityTransportionOrderAdapter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 司机端顺路乘客列表
 * */
public class PassingPassengerAty extends BaseActivity<PassingPassengerAty, PassingPassengerPresenter> {

    RecyclerView routeList;
    MaterialRefreshLayout refreshLayout;
    HeadLayout headLayout;

    IntercityTransportionOrderAdapter adapter;
    List<InterCityTransportionBean.DataBean> passengers = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Set only when pageNo was advanced for a non-empty list, so onError undoes just that advance.
     */
    private boolean loadingMore = false;
    /**
     * Read from the "strokeId" extra in disableRefresh, 0 if absent, and sent with every load.
     */
    int strokeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity_route_list;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        strokeId = getIntent().getIntExtra("strokeId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // refreshLayout must be assigned before this, as initData does, or this call throws a
        // NullPointerException.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void a(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                presenter.loadPassengers(pageNo, strokeId);
            }

            @Override
            public void b(MaterialRefreshLayout materialRefreshLayout) {
                // With no rows shown, the same page is requested again instead of the next one.
                if (passengers.size() > 0) {
                    pageNo++;
                    loadingMore = true;
                }
                presenter.loadPassengers(pageNo, strokeId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts over at page 1.
        pageNo = 1;
        presenter.loadPassengers(pageNo,strokeId);
    }

    @Override
    protected void initData() {
        super.initData();
        routeList = (RecyclerView) findViewById(R.id.rv_intercity);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        headLayout.setTitle(getString(R.string.near_the_order));
    }

    @Override
    public void onError() {
        super.onError();
        // Called before the rollback, so c() or d() matches the page that was requested.
        stopRefreshing();
        // If pageNo was advanced from 2 to 3 and that load failed, it drops back to 2.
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

    public void showPassengers(List<InterCityTransportionBean.DataBean> passengers) {
        // A null list keeps the current rows but still creates or refreshes the adapter.
        if (passengers != null) {
            if (pageNo == 1) {
                this.passengers.clear();
            }
            this.passengers.addAll(passengers);
        }

        // The adapter wraps this.passengers itself, so later calls only change that list and
        // notify.
        if (adapter == null) {
            routeList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new IntercityTransportionOrderAdapter(this, this.passengers, R.layout.item_intercity_pick_up);
            routeList.setAdapter(adapter);
            adapter.setOnClickListener(new IntercityTransportionOrderAdapter.OnInviteClickListener() {
                @Override
                public void onInviteClick(int orderId) {
                    presenter.grabOrder(orderId);
                }

                @Override
                public void onItemClick(int position) {
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected PassingPassengerPresenter createPresenter() {
        return new PassingPassengerPresenter();
    }


    public void openRouteDetail(int routeId) {
        DriverRouteDatailedAty.start(getBaseContext(), routeId);
        // Finishes this screen, so going back from the detail skips the passenger list.
        this.finish();
    }
}
