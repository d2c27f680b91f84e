/*
 * Row type for the placeholder entry in a route's passenger strip; its button opens
 * PassingPassengerAty to add passengers to the same stroke.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Intent;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.PassingPassengerAty;

public class InvitePassengerDelegate implements ItemViewDelegate<InterCityRouteDetailed.DataBean.OrdersBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_invite_passenger;
    }

    @Override
    public boolean isForViewType(InterCityRouteDetailed.DataBean.OrdersBean item, int position) {
        // An id of 0 marks the placeholder. PassengerListDelegate uses the opposite test, so every
        // item matches exactly one of the two delegates.
        return item.getId() == 0;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final InterCityRouteDetailed.DataBean.OrdersBean bean, int position) {
        holder.setOnClickListener(R.id.add_passenger, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.getContext(), PassingPassengerAty.class);
                // The placeholder bean must carry the stroke id, because it is the only data
                // passed to the new screen, under the key strokeId.
                intent.putExtra("strokeId", bean.getStrokeId());
                holder.getContext().startActivity(intent);
            }
        });
    }

}
