/*
 * Shows a driver's intercity routes as list rows: a highlighted latest-time remark, departure
 * time, origin, destination, price, and a status label chosen from is_start.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.intercitytransportation.R;

import java.util.List;

public class IntercityRouteListAdapter extends BaseRecyclerAdapter<IntercityRouteListBean.DataBean> {

    public IntercityRouteListAdapter(Context context, List<IntercityRouteListBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, IntercityRouteListBean.DataBean item) {
        // The relative time text is computed once inside the sentence and again as the highlight
        // target, so SpannableUtil colours that substring with app_color. latest_time is formatted
        // against System.currentTimeMillis() with the HH:mm pattern.
        holder.setText(R.id.tv_route_remark, SpannableUtil.highlight(context, SpannableUtil.MODE_COLOR, R.color.app_color, context.getString(R.string.intercity_route_remark1) + DateUtil.formatRelativeTime(System.currentTimeMillis(), item.getLatest_time(), "HH:mm") + context.getString(R.string.intercity_route_remark2), new String[]{DateUtil.formatRelativeTime(System.currentTimeMillis(), item.getLatest_time(), "HH:mm")}));
        holder.setText(R.id.tv_time, context.getString(R.string.departure_time) + DateUtil.formatDate(item.getStart_time()));
        holder.setText(R.id.tv_start, item.getOrigin());
        holder.setText(R.id.tv_end, item.getDestination());
        holder.setText(R.id.tv_price_instruction, item.getPrice() + " " + context.getString(R.string.rmb_yuan));

        // is_start 0, 1 and 2 map to the first three status labels and show the remark. 3 and 4
        // map to the next two and hide it. Any other value falls to order_status_six, also hidden.
        // Every branch sets the remark's visibility because rows are recycled.
        if (item.getIs_start() == 0) {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_one));
            holder.setVisible(R.id.tv_route_remark,true);
        } else if (item.getIs_start() == 1) {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_two));
            holder.setVisible(R.id.tv_route_remark,true);
        } else if (item.getIs_start() == 2) {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_three));
            holder.setVisible(R.id.tv_route_remark,true);
        } else if (item.getIs_start() == 3) {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_four));
            holder.setVisible(R.id.tv_route_remark,false);
        } else if (item.getIs_start() == 4) {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_five));
            holder.setVisible(R.id.tv_route_remark,false);
        } else {
            holder.setText(R.id.tv_route_status, context.getString(R.string.order_status_six));
            holder.setVisible(R.id.tv_route_remark,false);
        }
    }
}
