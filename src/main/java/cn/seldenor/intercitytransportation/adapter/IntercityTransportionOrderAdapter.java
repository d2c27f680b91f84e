/*
 * Shows passengers' intercity orders as rows a driver can act on, and reports two taps by order id
 * to an OnInviteClickListener: the invite button and the whole row. Each row shows the avatar,
 * name, optional remark, pickup time with seat count, addresses, price, and the last four digits
 * of the contact number.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.intercitytransportation.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IntercityTransportionOrderAdapter extends BaseRecyclerAdapter<InterCityTransportionBean.DataBean> {
    /**
     * Read at tap time, so a listener set after binding still receives clicks. While it is null,
     * taps do nothing.
     */
    private OnInviteClickListener listener;

    public IntercityTransportionOrderAdapter(Context context, List<InterCityTransportionBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnClickListener(OnInviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final InterCityTransportionBean.DataBean item) {
        // Loads through the adapter's context and requires iv_avatar to be a CircleImageView. The
        // memory cache is skipped, as in IntercityOrderListAdapter.
        Glide.with(context).load(item.getAvatar()).skipMemoryCache(true).transform(new CircleBitmapTransform(context)).into((CircleImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getLinkman());
        // Visibility and text are both set on every bind, so a recycled row hides or replaces an
        // earlier remark.
        holder.setVisible(R.id.tv_order_remark, !StringUtil.isEmpty(item.getRemark()));
        holder.setText(R.id.tv_order_remark, item.getRemark());
        // For example, getSeatNum 3 gives the pickup label, the formatted shuttle time, then 3
        // followed by the people suffix.
        holder.setText(R.id.tv_time, context.getString(R.string.pick_him_time) + "  " + DateUtil.formatTime(item.getShuttleTime()) + "    " + item.getSeatNum() + context.getString(R.string.p_people));
        holder.setText(R.id.tv_start, item.getStartAddress());
        holder.setText(R.id.tv_end, item.getEndAddress());
        holder.setText(R.id.tv_price_instruction, item.getPrice() + " " + context.getString(R.string.rmb_yuan));
        // The contact number must be at least four characters long, and only its tail is shown.
        holder.setText(R.id.tv_phone_number, context.getString(R.string.end_of_number) + item.getContactNumber().substring(item.getContactNumber().length() - 4, item.getContactNumber().length()));

        ((TextView) holder.getView(R.id.tv_invite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInviteClick(item.getId());
                }
            }
        });
        // A tap anywhere on rl_order goes to onItemClick, separate from the invite button's
        // callback.
        holder.setOnClickListener(R.id.rl_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getId());
                }
            }
        });
    }

    public interface OnInviteClickListener {
        void onInviteClick(int id);

        void onItemClick(int id);
    }
}
