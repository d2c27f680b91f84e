/*
 * Shows the driver's cars in a pull-to-refresh list loaded page by page through
 * MyCarPresenter.Getmycar. load stores the requested page before the call. onMycarSuccess uses the
 * stored page to replace or extend the shared cars list and to decide whether pull-up stays on,
 * and onError rolls back a failed later page. onSucceed and onError both close the spinners.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.ExpressMycarBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.MyCarAdapter;
import cn.seldenor.xixiandriver.presenter.MyCarPresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理: the driver's cars with their review state, service and plate, page by page.
 */
public class MyCarAty extends BaseActivity<MyCarAty, MyCarPresenter> {
    HeadLayout headLayout;
    RecyclerView carList;
    MaterialRefreshLayout refreshLayout;
    TextView emptyText;
    /**
     * Backing list shared with the adapter and only changed in place.
     */
    private final List<ExpressMycarBean.DataBean.CarsBean> cars = new ArrayList<>();
    private MyCarAdapter adapter;
    /**
     * Last requested page, starting at 1 and read when the answer arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycar;
    }

    @Override
    protected MyCarPresenter createPresenter() {
        return new MyCarPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        carList = (RecyclerView) findViewById(R.id.rv_mycar);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        headLayout.setTitle(getString(R.string.my_car_title));

        carList.setLayoutManager(new LinearLayoutManager(this));
        carList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new MyCarAdapter(this, cars);
        carList.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always starts again from page 1.
                load(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-up asks for the page after the last one requested.
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(int page) {
        this.page = page;
        presenter.Getmycar(page);
    }

    public void onMycarSuccess(ExpressMycarBean.DataBean data) {
        // A page-1 answer replaces the list: a pull-down after three pages clears all rows before
        // the new first page is added.
        if (page == 1) {
            cars.clear();
        }
        List<ExpressMycarBean.DataBean.CarsBean> received = data == null ? null : data.getCars();
        if (received != null) {
            cars.addAll(received);
        }
        adapter.notifyDataSetChanged();
        // Pull-up stays on after any non-empty page and turns off on an empty or missing one; page
        // keeps the number asked for, and a pull-down starts again from page 1.
        refreshLayout.setLoadMore(received != null && !received.isEmpty());
        // The empty view follows the whole list, not just the last page.
        emptyText.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSucceed() {
        super.onSucceed();
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void onError() {
        super.onError();
        // A failed later page undoes the step made by load: page 3 fails, page returns to 2 and
        // the next pull-up asks for 3 again.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }
}
