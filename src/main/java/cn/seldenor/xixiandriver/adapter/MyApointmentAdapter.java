/*
 * Shows one appointment order per row: a time line built from the appointment time relative to
 * now, then the origin and destination addresses.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class MyApointmentAdapter extends BaseRecyclerAdapter<AppointmentBean.DataBean.OrdersBean> {
    public MyApointmentAdapter(Context context, List<AppointmentBean.DataBean.OrdersBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, AppointmentBean.DataBean.OrdersBean item) {
        // DateUtil.formatRelativeTime gets the current time, the appointment time and the HH:mm
        // clock pattern. Its result sits between the appointment prefix and suffix strings.
        String yuyue = context.getString(R.string.appointment) + DateUtil.formatRelativeTime(System.currentTimeMillis(), item.getAppointment_time(), "HH:mm") + context.getString(R.string.peice);
        holder.setText(2131297211, yuyue);
        holder.setText(2131297227, item.getOrigin().getAddress());
        // Origin and destination are nested objects, and only their address strings are shown.
        holder.setText(2131297117, item.getDestination().getAddress());
    }
}
