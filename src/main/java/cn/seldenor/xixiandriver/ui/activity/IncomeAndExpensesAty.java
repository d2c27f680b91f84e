/*
 * Lists wallet records for one calendar month, filtered by a type code and loaded page by page
 * through IncomeExpensesPresenter.loadTransactions. Every request goes through load, which records
 * the requested page and writes the month label before calling the presenter. showTransactions
 * uses that stored page to replace or extend the shared accounts list, and onSucceed and onError
 * close the refresh spinners. Changing the filter or the month restarts at page 1, while pull-up
 * asks for page + 1. The adapter is built on the same accounts list, so click positions index it
 * directly.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.TransactionRecordAdapter;
import cn.seldenor.xixiandriver.presenter.IncomeExpensesPresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 收支明细: the wallet's records of one month, page by page, filtered by code 3 (all), 1 (income)
 * or 2 (expenses). The arrows move between months; a tap on a record opens IncomeDetailedAty.
 */
public class IncomeAndExpensesAty extends BaseActivity<IncomeAndExpensesAty, IncomeExpensesPresenter>
        implements View.OnClickListener {
    HeadLayout headLayout;
    TextView allTab;
    TextView incomeTab;
    TextView expensesTab;
    TextView monthText;
    TextView emptyText;
    RecyclerView recordList;
    MaterialRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter; it is only changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees the current rows.
     */
    private final List<TransactionRecordBean.DataBean.AccountsBean> accounts = new ArrayList<>();
    private TransactionRecordAdapter adapter;
    /**
     * Starts at the current month and is moved one month at a time by the arrows; Calendar rolls
     * the year over, e.g. January minus one gives December of the year before.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Current filter code, sent with each request and compared with the code handed back to
     * showTransactions.
     */
    private int type = 3;
    /**
     * Page 1 replaces the list, later pages are appended.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected IncomeExpensesPresenter createPresenter() {
        return new IncomeExpensesPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        allTab = (TextView) findViewById(R.id.tv_all);
        incomeTab = (TextView) findViewById(R.id.tv_income);
        expensesTab = (TextView) findViewById(R.id.tv_expenses);
        monthText = (TextView) findViewById(R.id.tv_month);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        recordList = (RecyclerView) findViewById(R.id.rv_records);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        headLayout.setTitle(getString(R.string.income_expenses_title));

        allTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);
        expensesTab.setOnClickListener(this);
        findViewById(R.id.iv_month_previous).setOnClickListener(this);
        findViewById(R.id.iv_month_next).setOnClickListener(this);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new TransactionRecordAdapter(this, accounts, R.layout.transaction_record_item);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                // The position indexes accounts because the adapter holds that same list; each
                // field goes out under its own extra key.
                TransactionRecordBean.DataBean.AccountsBean account = accounts.get(position);
                Intent intent = new Intent(IncomeAndExpensesAty.this, IncomeDetailedAty.class);
                intent.putExtra("created_at", account.getCreated_at());
                intent.putExtra("type", account.getType());
                intent.putExtra("title", account.getTitle());
                intent.putExtra("amount", account.getAmount());
                intent.putExtra("order_sn", account.getOrder_sn());
                startActivity(intent);
            }
        });
        recordList.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always reloads the first page of the current month and filter.
                load(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-up asks for the page after the last one requested, e.g. page 3 after page
                // 2.
                load(page + 1);
            }
        });
        // Marks the all-records tab and sends the first request for the current month.
        selectType(3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all) {
            selectType(3);
        } else if (v.getId() == R.id.tv_income) {
            selectType(1);
        } else if (v.getId() == R.id.tv_expenses) {
            selectType(2);
        } else if (v.getId() == R.id.iv_month_previous) {
            // Moving the month keeps the current filter and restarts at page 1, so the list is
            // replaced rather than extended.
            month.add(Calendar.MONTH, -1);
            load(1);
        } else if (v.getId() == R.id.iv_month_next) {
            month.add(Calendar.MONTH, 1);
            load(1);
        }
    }

    private void selectType(int type) {
        // The type is stored before load, so the request and the later check in showTransactions
        // compare the same code.
        this.type = type;
        allTab.setSelected(type == 3);
        incomeTab.setSelected(type == 1);
        expensesTab.setSelected(type == 2);
        load(1);
    }

    private void load(int page) {
        this.page = page;
        // The label shown is the same string that is sent, so the heading matches the last
        // request.
        String yearMonth = DateUtil.formatMonth(month.getTime());
        monthText.setText(yearMonth);
        presenter.loadTransactions(page, type, yearMonth);
    }

    /**
     * A page answered for a filter that is no longer selected is dropped.
     */
    public void showTransactions(TransactionRecordBean bean, int type) {
        if (type != this.type) {
            return;
        }
        // page holds the last requested page, so a page-1 answer clears old rows first; after
        // switching to income, the all-records rows are gone before the income rows are added.
        if (page == 1) {
            accounts.clear();
        }
        List<TransactionRecordBean.DataBean.AccountsBean> received =
                bean.getData() == null ? null : bean.getData().getAccounts();
        // A missing list on a later page rolls page back by one, so the next pull-up asks for the
        // same page again instead of skipping it.
        if (received != null) {
            accounts.addAll(received);
        } else if (page > 1) {
            page--;
        }
        adapter.notifyDataSetChanged();
        // Pull-up stays on only while the last answer brought at least one record; an empty or
        // missing page turns it off until a later non-empty answer turns it on again.
        refreshLayout.setLoadMore(received != null && !received.isEmpty());
        // The empty view follows the whole list, not the last page, so an empty later page keeps
        // the rows already shown.
        emptyText.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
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
        // A failed later page undoes the step made by load: page 3 fails, page goes back to 2 and
        // the next pull-up asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }
}
