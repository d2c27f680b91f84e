/*
 * Driver-side list of routes, paged through RouteListPresenter. The refresh listener, onResume, a
 * broadcast receiver and the presenter callbacks share one page number. Each of the first three
 * can reset it to 1 and request a reload, and showRoutes then replaces or appends rows. The
 * receiver is registered in disableRefresh and unregistered in onDestroy, so a "listrefresh"
 * broadcast reloads the list while the screen exists. Tapping a route opens its detail only for
 * certain start states.
 */
package cn.seldenor.intercitytransportation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.presenter.RouteListPresenter;
import cn.seldenor.intercitytransportation.adapter.IntercityRouteListAdapter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 司机端线路列表
 * */
public class RouteListAty extends BaseActivity<RouteListAty, RouteListPresenter> {

    RecyclerView routeList;
    MaterialRefreshLayout refreshLayout;

    IntercityRouteListAdapter adapter;
    /**
     * Created and registered in disableRefresh; it stays null until then, which onDestroy checks.
     */
    private RefreshReceiver refreshReceiver;
    List<IntercityRouteListBean.DataBean> routes = new ArrayList<>();
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity_route_list;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        refreshReceiver = new RefreshReceiver();
        IntentFilter ifilter = new IntentFilter();
        // Only this action passes the filter, so onReceive sees no other.
        ifilter.addAction("listrefresh");
        registerReceiver(refreshReceiver, ifilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void a(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                presenter.loadRouteList(pageNo);
            }

            @Override
            public void b(MaterialRefreshLayout materialRefreshLayout) {
                // With no loading-more flag, pageNo advances whenever rows exist, and onError then
                // rolls back any page above 1.
                if (routes.size() > 0) {
                    pageNo++;
                }
                presenter.loadRouteList(pageNo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where disableRefresh never ran and nothing was registered; unregistering
        // a receiver that was never registered throws an IllegalArgumentException.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        // Each resume reloads from page 1.
        presenter.loadRouteList(pageNo);
    }

    @Override
    protected void initData() {
        super.initData();
        routeList = (RecyclerView) findViewById(R.id.rv_intercity);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
    }

    @Override
    public void onError() {
        super.onError();
        // Runs before the rollback, so it sees the page that was requested.
        stopRefreshing();
        // A failed load of page 3 sets pageNo back to 2; a failed page 1 load leaves it at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onSucceed() {
        super.onSucceed();
        stopRefreshing();
    }

    private void stopRefreshing() {
        if (pageNo == 1) {
            refreshLayout.c();
        } else {
            refreshLayout.d();
        }
    }

    public void showRoutes(List<IntercityRouteListBean.DataBean> routes) {
        if (routes != null) {
            // Page 1 replaces the rows; any later page is appended to them.
            if (pageNo == 1) {
                this.routes.clear();
            }
            this.routes.addAll(routes);
        }

        // Built once around this.routes, so later loads only mutate that list and notify.
        if (adapter == null) {
            routeList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new IntercityRouteListAdapter(this, this.routes, R.layout.item_intercity_route_list);
            routeList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                    // Only routes whose getIs_start is 1 or 2 open DriverRouteDatailedAty with
                    // their stroke id; taps on any other route do nothing.
                    if(RouteListAty.this.routes.get(position).getIs_start() == 1 || RouteListAty.this.routes.get(position).getIs_start() == 2) {
                        DriverRouteDatailedAty.start(getBaseContext(), RouteListAty.this.routes.get(position).getStrokeId());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RouteListPresenter createPresenter() {
        return new RouteListPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RouteListAty.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because callers such as IntercityDriverAty pass a
        // non-Activity context from getBaseContext(), and starting an activity from one without it
        // fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //广播接收器
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("listrefresh")) {
                // Same reset as a full refresh, so the next showRoutes replaces the list.
                pageNo = 1;
                presenter.loadRouteList(pageNo);
            }
        }
    }
}
