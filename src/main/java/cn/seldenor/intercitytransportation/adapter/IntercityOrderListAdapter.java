/*
 * Shows a driver's accepted intercity orders as list rows and passes two row actions to an
 * OnOrderClickListener. convert fills each row from an OrdersBean with the avatar, name, masked
 * phone, remark, addresses, price and the driver's car details. It then picks the action button's
 * label and enabled state from the order's strokeStatus. Taps on the phone icon and the action
 * button reach the listener only after setOnClickListener has been called.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.intercitytransportation.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class IntercityOrderListAdapter extends BaseRecyclerAdapter<InterCityRouteDetailed.DataBean.OrdersBean> {

    /**
     * The click handlers read this field at tap time, so a listener set after binding still gets
     * clicks. While it is null, taps are dropped.
     */
    private OnOrderClickListener listener;

    public IntercityOrderListAdapter(Context context, List<InterCityRouteDetailed.DataBean.OrdersBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final InterCityRouteDetailed.DataBean.OrdersBean item) {
        // skipMemoryCache(true) means a rebind never takes the avatar from Glide's memory cache.
        // The cast requires iv_avatar to be an ImageView.
        Glide.with(holder.getContext()).load(item.getAvatar()).transform(new CircleBitmapTransform(holder.getContext())).skipMemoryCache(true).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getLinkman());
        // Shows only the last four characters after the end_of_number prefix; for example,
        // 13812345678 gives the prefix plus 5678. The contact number must be non-null and at least
        // four characters long, or substring throws.
        holder.setText(R.id.tv_phone_number, context.getString(R.string.end_of_number) + item.getContactNumber().substring(item.getContactNumber().length() - 4, item.getContactNumber().length()));
        holder.setVisible(R.id.tv_time, false);
        holder.setVisible(R.id.tv_remark,true);
        holder.setVisible(R.id.tv_remark, !StringUtil.isEmpty(item.getRemark()));
        // A remark that StringUtil.isEmpty reports as empty is written as an empty string, so a
        // recycled row cannot keep an earlier order's remark.
        holder.setText(R.id.tv_remark, StringUtil.isEmpty(item.getRemark()) ? "" : item.getRemark());
        holder.setText(R.id.tv_start, item.getStartAddress());
        holder.setText(R.id.tv_end, item.getEndAddress());
        holder.setText(R.id.tv_price_instruction, item.getPrice() + " " + context.getString(R.string.rmb_yuan));
        holder.setText(R.id.tv_driver_type, item.getDriverCarInfo().getRealName() + "-城际车司机");
        holder.setText(R.id.tv_driver_licence, item.getDriverCarInfo().getLicensePlate());
        holder.setText(R.id.tv_vehicle_model, item.getDriverCarInfo().getCarVersion() + "▪" + item.getDriverCarInfo().getCarColor());
        // Rows are recycled, so the button is re-enabled before the status branch. Without this, a
        // row once bound to a finished order would stay disabled.
        holder.setEnabled(R.id.tv_commit,true);

        // The status ranges pick the label: below 90, 90 to 99, 100 to 109, 110 to 129, and 130 or
        // more. Only the last case disables the button. For example, strokeStatus 105 shows
        // notarize_arrive.
        if (item.getStrokeStatus() < 90) {//等待开始
            holder.setTextColor(R.id.tv_commit, R.color.gray_333);
            holder.setText(R.id.tv_commit, context.getString(R.string.be_ready_to_start));
        }else if (item.getStrokeStatus() >= 90 && item.getStrokeStatus() < 100) {//前往乘客地点
            holder.setTextColor(R.id.tv_commit, R.color.gray_333);
            holder.setText(R.id.tv_commit, context.getString(R.string.arrive_passenger_location));

        } else if (item.getStrokeStatus()>=100&&item.getStrokeStatus() < 110) {//确认到达
            holder.setTextColor(R.id.tv_commit, R.color.gray_333);
            holder.setText(R.id.tv_commit, context.getString(R.string.notarize_arrive));

        } else if (item.getStrokeStatus()>=110&&item.getStrokeStatus() < 130) {//到达目的地
            holder.setTextColor(R.id.tv_commit, R.color.gray_333);
            holder.setText(R.id.tv_commit, context.getString(R.string.arrive_destination));

        } else {
            holder.setTextColor(R.id.tv_commit, R.color.background_gray1);
            holder.setEnabled(R.id.tv_commit,false);
            holder.setText(R.id.tv_commit, context.getString(R.string.finished));

        }

        holder.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClick(item.getContactNumber());
                }
            }
        });

        // Sends the order id with the strokeStatus read at bind time, so the listener can decide
        // which transition the tap asks for.
        holder.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStatusClick(item.getId(), item.getStrokeStatus());
                }
            }
        });
    }

    /**
     * onPhoneClick receives the full contact number, not the masked one shown in the row.
     */
    public interface OnOrderClickListener {
        void onPhoneClick(String phone);

        void onStatusClick(int id, int strokeStatus);
    }
}
