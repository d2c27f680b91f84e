/*
 * Shows the driver's booked orders in a pull-to-refresh list, loading one page at a time from
 * MyAppointmentPresenter. load stores the requested page and picks the request by the "from"
 * extra. appointmentsuccess uses the stored page to replace or extend the shared orders list and
 * to decide whether more pages may follow. onSucceed and onError close both spinners, and onError
 * rolls back a failed later page.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.MyApointmentAdapter;
import cn.seldenor.xixiandriver.presenter.MyAppointmentPresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约: the driver's booked orders, ten a page. "from" "Express" lists the express bookings;
 * any other value the general ones.
 */
public class MyAppointmentAty extends BaseActivity<MyAppointmentAty, MyAppointmentPresenter> {
    /**
     * The load-more rule counts against this: a page of 10 keeps pull-up on, a page of 7 or none
     * turns it off.
     */
    private static final int PAGE_SIZE = 10;
    HeadLayout headLayout;
    RecyclerView appointmentList;
    MaterialRefreshLayout refreshLayout;
    TextView emptyText;
    /**
     * Backing list shared with the adapter and only changed in place.
     */
    private final List<AppointmentBean.DataBean.OrdersBean> orders = new ArrayList<>();
    private MyApointmentAdapter adapter;
    /**
     * Last requested page; appointmentsuccess reads it when the answer arrives, so it must be set
     * before the request goes out.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap;
    }

    @Override
    protected MyAppointmentPresenter createPresenter() {
        return new MyAppointmentPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        appointmentList = (RecyclerView) findViewById(R.id.rv_appointment);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        headLayout.setTitle(getString(R.string.my_appointment_title));

        appointmentList.setLayoutManager(new LinearLayoutManager(this));
        appointmentList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new MyApointmentAdapter(this, orders, R.layout.item_taxi_appointment);
        appointmentList.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down reloads page 1, which replaces the whole list.
                load(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-up asks for the next page, e.g. page 2 after page 1.
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(int page) {
        this.page = page;
        // The extra is read on every load, so refreshes and later pages keep the request type of
        // the first page. Only the express path calls showLoading here.
        if ("Express".equals(getIntent().getStringExtra("from"))) {
            showLoading();
            presenter.ExpressA(page);
        } else {
            presenter.Appointment(page);
        }
    }

    public void appointmentsuccess(AppointmentBean.DataBean data) {
        // A page-1 answer clears the old rows first; later pages append to them.
        if (page == 1) {
            orders.clear();
        }
        // A null data object or order list adds nothing, and the checks below treat it like an
        // empty page.
        List<AppointmentBean.DataBean.OrdersBean> received = data == null ? null : data.getOrders();
        if (received != null) {
            orders.addAll(received);
        }
        adapter.notifyDataSetChanged();
        // A full page means there may be more.
        refreshLayout.setLoadMore(received != null && received.size() >= PAGE_SIZE);
        // The empty view follows the whole list, so an empty later page keeps the rows already
        // shown.
        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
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
        // A failed later page undoes the step made by load: page 2 fails, page returns to 1 and
        // the next pull-up asks for 2 again.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }
}
