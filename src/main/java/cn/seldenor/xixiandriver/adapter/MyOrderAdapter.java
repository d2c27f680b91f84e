/*
 * Renders one trip per row from a StrokesBean: a service-type label, the creation time, origin,
 * destination and a trip-status label. The numeric codes for service type and status are each
 * mapped to string resources through if-else chains.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeEntity;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class MyOrderAdapter extends BaseRecyclerAdapter<StrokeEntity.DataBean.StrokesBean> {
    public MyOrderAdapter(Context context, List<StrokeEntity.DataBean.StrokesBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, StrokeEntity.DataBean.StrokesBean item) {
        // Service type 2 adds a pooling suffix after a middle dot when is_pooling is 1. Types
        // other than 2, 3, 4, 11, 12 and 16 leave the type text as the holder last had it.
        if (item.getService_type() == 2) {
            if (item.getIs_pooling() == 1) {
                holder.setText(R.id.type_text, context.getString(R.string.orderServiceCar) + "·" + context.getString(R.string.CarPooling));
            } else {
                holder.setText(R.id.type_text, context.getString(R.string.orderServiceCar));
            }
        } else if (item.getService_type() == 3) {
            holder.setText(R.id.type_text, context.getString(R.string.passenger_car));
        } else if (item.getService_type() == 4) {
            holder.setText(R.id.type_text, context.getString(2131625000));
        }else if (item.getService_type() == 11) {
            holder.setText(R.id.type_text, context.getString(R.string.minibus));
        }else if (item.getService_type() == 12) {
            holder.setText(R.id.type_text, context.getString(R.string.GrabTaxi));
        }else if (item.getService_type() == 16) {
            holder.setText(R.id.type_text, context.getString(R.string.Hour_Special));
        }

        String time = item.getCreated_at();

        // created_at is parsed as a number, and a null or empty value becomes 0. A non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        holder.setText(2131297249, DateUtil.formatTime(Long.parseLong(TextUtils.isEmpty(time) ? "0" : time)));

        holder.setText(2131297228, item.getOrigin());
        // An empty destination shows "... ..." as a placeholder.
        if (StringUtil.isEmpty(item.getDestination())) {
            holder.setText(2131297118, "... ...");
        } else {
            holder.setText(2131297118, item.getDestination());
        }
        // Stays null when is_start is outside 0 to 4, and that null is what setText receives.
        String type = null;
        if (item.getIs_start() == 0) {
            type = context.getString(R.string.MakeAppstatType0);
        } else if (item.getIs_start() == 1) {
            type = context.getString(2131624525);
        } else if (item.getIs_start() == 2) {
            type = context.getString(R.string.MakeAppstatType3);
        } else if (item.getIs_start() == 3) {
            type = context.getString(R.string.statusShowNoComment);
        } else if (item.getIs_start() == 4) {
            type = context.getString(R.string.statusShowFinish);
        }

        holder.setText(R.id.type_state_text, type);
    }
}
