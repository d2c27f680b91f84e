/*
 * Shows a new order passed in through the intent and lets the driver grab or dismiss it. initData
 * reads the service type and order, closes at once if the order is missing, and fills the type,
 * distance, places and price. Grab sends the order id and service type to the presenter. On
 * success it opens ExpressbusOrderDetailActivity for the returned stroke id; on failure it toasts
 * the server's message. Both outcomes close the pop-up.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderListBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.PopGrabOrderPresenter;

/**
 * The pop-up of a new order found while the app is in the background (routed as
 * "activity://app.PopGrabOrderActivity" with "serviceType" (int) and "dataBean"
 * (OrderListBean.DataBean.OrdersBean)). It shows when and where the order goes and its price;
 * grabbing it opens the stroke, closing drops it.
 */
public class PopGrabOrderActivity extends BaseActivity<PopGrabOrderActivity, PopGrabOrderPresenter>
        implements View.OnClickListener {
    TextView orderTypeText;
    TextView distanceText;
    TextView originText;
    TextView destinationText;
    TextView priceText;
    private OrderListBean.DataBean.OrdersBean order;
    private int serviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pop_grab_order;
    }

    @Override
    protected PopGrabOrderPresenter createPresenter() {
        return new PopGrabOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        originText = (TextView) findViewById(R.id.tv_origin);
        destinationText = (TextView) findViewById(R.id.tv_destination);
        priceText = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.tv_grab).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        // 0 when the extra is missing; it is sent unchanged with the grab request.
        serviceType = getIntent().getIntExtra("serviceType", 0);
        order = (OrderListBean.DataBean.OrdersBean) getIntent().getSerializableExtra("dataBean");
        // Without an order there is nothing to show or grab, so the screen closes before any view
        // is filled.
        if (order == null) {
            finish();
            return;
        }
        // is_appointment 1 adds the appointment time, formatted against the current time with the
        // HH:mm pattern; any other value shows the real-time label.
        if (order.getIs_appointment() == 1) {
            orderTypeText.setText(getString(R.string.pop_order_booked)
                    + DateUtil.formatRelativeTime(System.currentTimeMillis(), order.getAppointment_time(), "HH:mm"));
        } else {
            orderTypeText.setText(getString(R.string.pop_order_real_time));
        }
        // Metres from the driver.
        distanceText.setText(StringUtil.formatNumber(order.getDistance() / 1000.0) + getString(R.string.pop_order_km_away));
        originText.setText(order.getOrigin());
        destinationText.setText(order.getDestination());
        // The shown price is the offer price plus the thank fee, so 30 and 5 show as 35 before
        // formatting.
        priceText.setText(StringUtil.formatNumber(order.getOffer_price() + order.getThank_fee()) + getString(R.string.pop_order_yuan));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_grab) {
            // Nothing changes on screen here; the result arrives through onGrabOrderSuccess or
            // onGrabOrderFailure.
            presenter.grabOrder(order.getOrder_id(), serviceType);
        } else if (v.getId() == R.id.tv_close) {
            finish();
        }
    }

    public void onGrabOrderSuccess(int strokeId) {
        // Opens the stroke the grab produced, then removes the pop-up.
        ExpressbusOrderDetailActivity.launch(this, strokeId);
        finish();
    }

    public void onGrabOrderFailure(String desc) {
        // The failure text comes from the presenter; the pop-up closes, so the order cannot be
        // retried from here.
        ToastSingleUtil.showShort(this, desc);
        finish();
    }
}
