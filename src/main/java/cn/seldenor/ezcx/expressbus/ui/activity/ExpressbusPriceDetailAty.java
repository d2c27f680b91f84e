/*
 * Shows the eight fee items of one order and their total. disableRefresh requests the breakdown
 * for the "order_id" extra, and GetpricedetailedSuccess writes each fee followed by the yuan
 * suffix and sums them.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;
import cn.seldenor.ezcx.expressbus.presenter.PriceDetailedPresenter;

import java.math.BigDecimal;

/**
 * 费用明细. The fee breakdown of one order (extra "order_id") and its sum.
 */
public class ExpressbusPriceDetailAty extends BaseActivity<ExpressbusPriceDetailAty, PriceDetailedPresenter> {
    HeadLayout headLayout;
    TextView basePriceView;
    TextView mileageFeeView;
    TextView longFeeView;
    TextView durationFeeView;
    TextView parkingFeeView;
    TextView highwayTollView;
    TextView tollChargeView;
    TextView thankFeeView;
    TextView totalView;

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_price_detailed;
    }

    @Override
    protected PriceDetailedPresenter createPresenter() {
        return new PriceDetailedPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        basePriceView = findViewById(R.id.tv_base_price);
        mileageFeeView = findViewById(R.id.tv_mileage_fee);
        longFeeView = findViewById(R.id.tv_long_fee);
        durationFeeView = findViewById(R.id.tv_how_fee);
        parkingFeeView = findViewById(R.id.tv_parking_fee);
        highwayTollView = findViewById(R.id.tv_toll_fee);
        tollChargeView = findViewById(R.id.tv_luqiao_fee);
        thankFeeView = findViewById(R.id.tv_thank_fee);
        totalView = findViewById(R.id.tv_total_price);

        headLayout.setTitle(getString(R.string.price_detail));
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // A missing "order_id" extra sends 0.
        presenter.GetPriceDetailed(getIntent().getIntExtra("order_id", 0));
    }

    public void GetpricedetailedSuccess(PeiceDetailedBean.DataBean data) {
        // A null result leaves every view with its layout text.
        if (data == null) {
            return;
        }
        // The fees and views arrays are paired by index, so both must keep the same order and the
        // same length of eight.
        double[] fees = {data.getBase_price(), data.getMileage_fee(), data.getLong_fee(), data.getHow_fee(),
                data.getParking_fee(), data.getToll_fee(), data.getLuqiao_fee(), data.getThank_fee()};
        TextView[] views = {basePriceView, mileageFeeView, longFeeView, durationFeeView,
                parkingFeeView, highwayTollView, tollChargeView, thankFeeView};
        // Summing in BigDecimal uses each double's shortest decimal form, so 0.1 + 0.2 totals 0.3
        // rather than 0.30000000000000004.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < fees.length; i++) {
            views[i].setText(fees[i] + getString(R.string.rmb_yuan));
            total = total.add(BigDecimal.valueOf(fees[i]));
        }
        // Shown through doubleValue, so a total of 12 appears as "12.0" followed by the yuan
        // string, matching the style of the individual fee items.
        totalView.setText(total.doubleValue() + getString(R.string.rmb_yuan));
    }
}
