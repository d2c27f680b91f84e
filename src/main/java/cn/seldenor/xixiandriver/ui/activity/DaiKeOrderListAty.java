/*
 * Shows the fare details of a single order. start launches the screen with a stroke id and an
 * order id as intent extras. disableRefresh reads those extras back and asks the presenter for the
 * order detail. showOrderDetail writes an OrdersBean into the bound text views: appointment time,
 * origin, destination, total price, and the mileage, time and long-distance fees.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.DaiKeOrderListPresenter;

public class DaiKeOrderListAty extends BaseActivity<DaiKeOrderListAty, DaiKeOrderListPresenter> {


    /**
     * The fields are package-private so the generated binder in the same package can assign them
     * directly.
     */
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_start_address)
    TextView tv_start_address;
    @Bind(R.id.tv_end_address)
    TextView tv_end_address;
    @Bind(R.id.tv_order_price)
    TextView tv_order_price;

    @Bind(R.id.tv_mileage_fee)
    TextView tv_mileage_fee;
    @Bind(R.id.tv_time_fee)
    TextView tv_time_fee;
    @Bind(R.id.tv_transit_fee)
    TextView tv_transit_fee;
    private int strokeId;
    private int orderId;

    /**
     * The extra keys "mStrokeId" and "mOrderId" must match the ones read in disableRefresh.
     */
    public static void start(Context context,int strokeId,int orderId) {
        Intent intent = new Intent(context, DaiKeOrderListAty.class);
        intent.putExtra("mStrokeId",strokeId);
        intent.putExtra("mOrderId",orderId);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity, such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_order_daike_info;
    }


    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // A missing extra reads as 0, and that 0 is passed on to the presenter unchanged.
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        orderId = getIntent().getIntExtra("mOrderId", 0);
        // strokeId goes first and orderId last; the three literal arguments between them are
        // passed as written.
        presenter.getOrderDetail(strokeId,2,0,0,orderId);

    }

    @Override
    protected DaiKeOrderListPresenter createPresenter() {
        return new DaiKeOrderListPresenter();
    }


    /**
     * The price and each fee are shown as their String.valueOf text, without further formatting.
     */
    public void showOrderDetail(OrdersBean data) {
        tv_time.setText(DateUtil.formatTime(data.getAppointment_time()));
        tv_start_address.setText(data.getOrigin());
        tv_end_address.setText(data.getDestination());
        tv_order_price.setText(String.valueOf(data.getTransaction_price()));

        tv_mileage_fee.setText(String.valueOf(data.getPrice_details().getMileage_fee()));
        tv_time_fee.setText(String.valueOf(data.getPrice_details().getHow_fee()));
        tv_transit_fee.setText(String.valueOf(data.getPrice_details().getLong_fee()));

    }

}
