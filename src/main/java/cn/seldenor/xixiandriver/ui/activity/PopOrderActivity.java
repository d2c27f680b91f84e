/*
 * Shows an order given to the driver, with its details loaded through the presenter. initData
 * reads the stroke id, order id, service type and shared-ride flag from the intent, and shows the
 * shared-ride badge only for flag 1. It then requests the order with the lat and lon stored in
 * SPUtils. The presenter calls dealData with the order and a stroke id, which fills the texts and
 * replaces the stored stroke id. View opens ExpressbusOrderDetailActivity for that stroke id and
 * closes; Close just closes.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.PopOrderPresenter;

/**
 * The pop-up of an order given to the driver (routed as "activity://app.PopOrderActivity" with
 * "strokeId", "orderId", "serviceType" and "is_friendshake", all int). It loads the order from the
 * stroke's passengers and shows the passenger and the trip; "View" opens the stroke.
 * is_friendshake 1 marks an order that joins a shared ride.
 */
public class PopOrderActivity extends BaseActivity<PopOrderActivity, PopOrderPresenter>
        implements View.OnClickListener {
    TextView friendshakeText;
    TextView orderTypeText;
    TextView passengerText;
    TextView originText;
    TextView destinationText;
    /**
     * Starts as the intent value (0 if missing) and is replaced by dealData, so View opens
     * whichever value is current.
     */
    private int strokeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pop_order;
    }

    @Override
    protected PopOrderPresenter createPresenter() {
        return new PopOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        friendshakeText = (TextView) findViewById(R.id.tv_friendshake);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        passengerText = (TextView) findViewById(R.id.tv_passenger);
        originText = (TextView) findViewById(R.id.tv_origin);
        destinationText = (TextView) findViewById(R.id.tv_destination);
        findViewById(R.id.tv_view).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        strokeId = getIntent().getIntExtra("strokeId", 0);
        int orderId = getIntent().getIntExtra("orderId", 0);
        int serviceType = getIntent().getIntExtra("serviceType", 0);
        // Shown only when the flag is exactly 1; it is hidden when the extra is missing.
        friendshakeText.setVisibility(getIntent().getIntExtra("is_friendshake", 0) == 1 ? View.VISIBLE : View.GONE);
        // Latitude comes before longitude in this call.
        presenter.getOrderDetail(strokeId, serviceType, coordinate("lat"), coordinate("lon"), orderId);
    }

    /**
     * Reads a coordinate stored as a string. An empty or unparsable value gives 0, so "34.26"
     * becomes 34.26 and "abc" becomes 0.
     */
    private double coordinate(String key) {
        String value = (String) SPUtils.get(this, key, "");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_view) {
            // Before dealData has run, this uses the stroke id from the intent.
            ExpressbusOrderDetailActivity.launch(this, strokeId);
            finish();
        } else if (v.getId() == R.id.tv_close) {
            finish();
        }
    }

    /**
     * Called by the presenter; the stroke id it passes replaces the one from the intent.
     */
    public void dealData(OrdersBean order, int strokeId) {
        this.strokeId = strokeId;
        // is_appointment 1 adds the appointment time, formatted against now as HH:mm; any other
        // value shows real-time.
        if (order.getIs_appointment() == 1) {
            orderTypeText.setText(getString(R.string.pop_order_booked)
                    + DateUtil.formatRelativeTime(System.currentTimeMillis(), order.getAppointment_time(), "HH:mm"));
        } else {
            orderTypeText.setText(getString(R.string.pop_order_real_time));
        }
        // The seat count is a format argument of the pop_order_seats string and follows the
        // nickname.
        passengerText.setText(order.getNickname() + getString(R.string.pop_order_seats, order.getSeat_num()));
        originText.setText(order.getOrigin());
        destinationText.setText(order.getDestination());
    }
}
