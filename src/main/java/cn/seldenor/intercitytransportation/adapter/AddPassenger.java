/*
 * Supplies the recycler row for order entries whose id is 0, which stand for an "add passenger"
 * slot rather than a real order. Tapping the row's add_passenger view opens PassingPassengerAty
 * and passes the entry's strokeId along.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Intent;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.PassingPassengerAty;

public class AddPassenger implements ItemViewDelegate<InterCityRouteDetailed.DataBean.OrdersBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_invite_passenger;
    }

    @Override
    public boolean isForViewType(InterCityRouteDetailed.DataBean.OrdersBean item, int position) {
        // Id 0 selects this delegate; PassengerListPassenger tests the opposite case (id != 0), so
        // between them each order entry matches exactly one row type.
        return item.getId() == 0;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final InterCityRouteDetailed.DataBean.OrdersBean ordersBean, int position) {
        holder.setOnClickListener(R.id.add_passenger, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.getContext(),PassingPassengerAty.class);
                // The extra key is a plain string literal, so it has to match, character for
                // character, wherever PassingPassengerAty reads it.
                intent.putExtra("strokeId",ordersBean.getStrokeId());
                holder.getContext().startActivity(intent);
            }
        });
    }
}
