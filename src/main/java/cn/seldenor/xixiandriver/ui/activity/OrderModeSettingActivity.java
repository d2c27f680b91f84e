/*
 * Loads one service type's order-taking settings and dispatch locations, lets the driver edit
 * them, and saves them through the presenter. initData binds the views, wires the clicks, and
 * builds the adapter over the shared `locations` list. It then asks the presenter for the order
 * mode and makes the getVerificationCode request. The presenter answers through
 * onGetOrderModeSuccess, onGetSendOrderLocationSuccess, DeleteLocationSuccess,
 * onSetSendAddressSuccess and getCommit, which update the fields and list in place. After a new
 * address is saved, onSetSendAddressSuccess repeats the getVerificationCode request from initData.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderLocationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderModeBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.OrderModeAdapter;
import cn.seldenor.xixiandriver.presenter.OrderModePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 接单模式: how the driver of the "service_type" extra takes orders. Order mode 0 grabs orders
 * from the list, 1 gets them dispatched; the order kind (0 all, 1 real-time, 2 booked) and the
 * hours in which orders are taken; and the places from which dispatched orders are taken, which
 * can be added (picked in SelectAddressActivity) and deleted. Saving closes the screen.
 */
public class OrderModeSettingActivity extends BaseActivity<OrderModeSettingActivity, OrderModePresenter>
        implements View.OnClickListener {
    /**
     * Request code for SelectAddressActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_ADDRESS = 1;
    HeadLayout headLayout;
    RadioButton grabRadio;
    RadioButton dispatchRadio;
    RadioButton allRadio;
    RadioButton realTimeRadio;
    RadioButton bookedRadio;
    TextView startTimeText;
    TextView endTimeText;
    RecyclerView locationList;
    /**
     * The adapter is built over this exact instance, so the callbacks change it in place and then
     * notify the adapter instead of replacing it; positions in the adapter are indexes into this
     * list.
     */
    private final List<OrderLocationBean.DataBean.SendOrderLocationBean> locations = new ArrayList<>();
    private OrderModeAdapter adapter;
    /**
     * Taken from the intent, with 2 when the extra is missing, and passed to every presenter call
     * on this screen.
     */
    private int serviceType;
    /**
     * Seconds, as the server gives them.
     */
    private long startTime;
    /**
     * Same unit as startTime. Both stay 0 until the server sends a value or the driver picks one,
     * and save sends whatever is stored.
     */
    private long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_mode_setting;
    }

    @Override
    protected OrderModePresenter createPresenter() {
        return new OrderModePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        grabRadio = (RadioButton) findViewById(R.id.rb_mode_grab);
        dispatchRadio = (RadioButton) findViewById(R.id.rb_mode_dispatch);
        allRadio = (RadioButton) findViewById(R.id.rb_type_all);
        realTimeRadio = (RadioButton) findViewById(R.id.rb_type_real_time);
        bookedRadio = (RadioButton) findViewById(R.id.rb_type_booked);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        locationList = (RecyclerView) findViewById(R.id.rv_location);
        headLayout.setTitle(getString(R.string.order_mode_title));
        // Falls back to 2 when the caller gives no "service_type".
        serviceType = getIntent().getIntExtra("service_type", 2);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        findViewById(R.id.tv_add_location).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        locationList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderModeAdapter(this, locations, R.layout.item_mode_setting_list);
        // A tap on a row asks for confirmation before deleting; the row is only removed when
        // DeleteLocationSuccess reports the id.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                confirmDelete(locations.get(position));
            }
        });
        locationList.setAdapter(adapter);

        // Both requests use the same service type; the radios and times stay at their layout
        // defaults until onGetOrderModeSuccess runs.
        presenter.getOrderMode(serviceType);
        presenter.getVerificationCode(serviceType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_time) {
            pickTime(true);
        } else if (v.getId() == R.id.tv_end_time) {
            pickTime(false);
        } else if (v.getId() == R.id.tv_add_location) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_ADDRESS);
        } else if (v.getId() == R.id.tv_save) {
            // Dispatch checked gives 1; grab checked, or neither, gives 0.
            int orderType = dispatchRadio.isChecked() ? 1 : 0;
            // Real-time gives 1, booked gives 2, and "all" or no selection gives 0, matching how
            // onGetOrderModeSuccess reads the type back.
            int type = realTimeRadio.isChecked() ? 1 : bookedRadio.isChecked() ? 2 : 0;
            // The times go out as stored: the loaded server values, or the seconds set by
            // pickTime.
            presenter.setCommit(serviceType, orderType, type, startTime, endTime);
        }
    }

    /**
     * The picked time of today, in seconds.
     */
    private void pickTime(final boolean start) {
        // The dialog opens at the current hour and minute in 24-hour mode.
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Starting from now keeps today's date; only the hour and minute are replaced and
                // the seconds are zeroed. Picking 08:30 gives today at 08:30:00 in the device time
                // zone.
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                // Integer division drops the milliseconds left over from getInstance, so the value
                // is whole seconds since the epoch.
                long seconds = picked.getTimeInMillis() / 1000;
                // Only the field and label chosen by `start` change; the other time keeps its
                // value.
                if (start) {
                    startTime = seconds;
                    startTimeText.setText(DateUtil.format("HH:mm", seconds));
                } else {
                    endTime = seconds;
                    endTimeText.setText(DateUtil.format("HH:mm", seconds));
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    /**
     * Shows the address in the prompt. Cancel only dismisses, and OK sends the id to the presenter
     * without touching the list yet.
     */
    private void confirmDelete(final OrderLocationBean.DataBean.SendOrderLocationBean location) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.order_mode_delete_location) + location.getAddress())
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.DeleteLocation(location.getId());
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and missing data; a missing "lon" or "lat" extra is sent as 0.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            // The new address is not added to the list here; the presenter reports back through
            // onSetSendAddressSuccess.
            presenter.setSendOrderLocation(serviceType, data.getStringExtra("address"),
                    data.getDoubleExtra("lon", 0), data.getDoubleExtra("lat", 0));
        }
    }

    public void onGetOrderModeSuccess(OrderModeBean.DataBean data) {
        // With no data, the screen keeps its layout defaults and both times stay 0.
        if (data == null) {
            return;
        }
        // Any order_type other than 1 shows grab, so exactly one mode radio ends up checked.
        grabRadio.setChecked(data.getOrder_type() != 1);
        dispatchRadio.setChecked(data.getOrder_type() == 1);
        // A type other than 1 or 2 shows "all", so exactly one of the three type radios is
        // checked.
        allRadio.setChecked(data.getType() != 1 && data.getType() != 2);
        realTimeRadio.setChecked(data.getType() == 1);
        bookedRadio.setChecked(data.getType() == 2);
        startTime = data.getStart_time();
        endTime = data.getEnd_time();
        // A value of 0 or less still overwrites the field but leaves the label's current text.
        if (startTime > 0) {
            startTimeText.setText(DateUtil.format("HH:mm", startTime));
        }
        if (endTime > 0) {
            endTimeText.setText(DateUtil.format("HH:mm", endTime));
        }
    }

    public void onGetSendOrderLocationSuccess(List<OrderLocationBean.DataBean.SendOrderLocationBean> list) {
        // Replaces the contents in place; a null list leaves the list empty.
        locations.clear();
        if (list != null) {
            locations.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void DeleteLocationSuccess(int id) {
        // Removes only the first row whose id matches, and does nothing if none matches.
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getId() == id) {
                locations.remove(i);
                adapter.notifyItemRemoved(i);
                // Stopping right after the removal avoids reading past the shifted indexes.
                break;
            }
        }
    }

    public void onSetSendAddressSuccess() {
        // Repeats the same request initData makes once a location has been added.
        presenter.getVerificationCode(serviceType);
    }

    public void getCommit() {
        // Save succeeded: a short toast, then the screen closes.
        ToastSingleUtil.showShort(this, getString(R.string.order_mode_saved));
        finish();
    }
}
