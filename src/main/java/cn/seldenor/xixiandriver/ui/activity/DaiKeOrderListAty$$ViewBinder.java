/*
 * Binds the seven order-detail TextView fields of a DaiKeOrderListAty to views found by resource
 * id, and clears them again. bind looks up each id in source and casts the view to the field's
 * type before assigning it. unbind sets the same seven fields back to null.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.xixiandriver.R;

public class DaiKeOrderListAty$$ViewBinder<T extends DaiKeOrderListAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The trailing description string names the field in the error ButterKnife raises when the
        // id is absent from source or the view has the wrong type.
        target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_start_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
        target.tv_end_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
        target.tv_order_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'"), R.id.tv_order_price, "field 'tv_order_price'");
        target.tv_mileage_fee = finder.castView((View) finder.findRequiredView(source, R.id.tv_mileage_fee, "field 'tv_mileage_fee'"), R.id.tv_mileage_fee, "field 'tv_mileage_fee'");
        target.tv_time_fee = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_fee, "field 'tv_time_fee'"), R.id.tv_time_fee, "field 'tv_time_fee'");
        target.tv_transit_fee = finder.castView((View) finder.findRequiredView(source, R.id.tv_transit_fee, "field 'tv_transit_fee'"), R.id.tv_transit_fee, "field 'tv_transit_fee'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the target stops holding its views once
        // unbound.
        target.tv_time = null;
        target.tv_start_address = null;
        target.tv_end_address = null;
        target.tv_order_price = null;
        target.tv_mileage_fee = null;
        target.tv_time_fee = null;
        target.tv_transit_fee = null;
    }
}
