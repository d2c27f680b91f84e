/*
 * Binds the ride-sharing message row for types 4 and 5. It reads the start time, seats, origin,
 * destination and creation time from the message's stroke info, so that info must be present for
 * both types. Type 4 builds a sentence around the other party's nickname and highlights the
 * nickname; type 5 shows one fixed string. Taps on the delete icon and on the row go to two
 * listeners set from outside, each checked for null at tap time.
 */
package cn.seldenor.xixiandriver.adapter.itemdelegate;

import android.view.View;

import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.common.listener.OnItemClickListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OndeleteItemClickListener;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;

/**
 * 系统消息显示
 */

public class SystemmessageReceiver implements ItemViewDelegate<MessagessBean.DataBean.MessagesBean> {
    private OndeleteItemClickListener listener;
    private OnItemClickListener listener2;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_system_message_receiver;
    }

    @Override
    public boolean isForViewType(MessagessBean.DataBean.MessagesBean item, int position) {
        return item.getType() == 4 || item.getType() == 5;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final MessagessBean.DataBean.MessagesBean strokeBean, final int position) {
        // The start time is formatted once here for the type 4 sentence, and the route line below
        // formats the same start time again.
        String time = DateUtil.formatTime(strokeBean.getStroke_info().getStart_time());
        if (strokeBean.getType() == 4) {
            // The text is the time, then the first template string, the nickname and the second
            // template string; only the nickname occurrences get the btn_blue_pressed color.
            holder.setText(R.id.item_home_message_tv_message, SpannableUtil.highlight(holder.getContext(), SpannableUtil.MODE_COLOR, R.color.btn_blue_pressed,
                    time + holder.getContext().getString(R.string.app_ridesharing_one) + strokeBean.getStroke_info().getNickname() + holder.getContext().getString(R.string.app_ridesharing_two),
                    new String[]{strokeBean.getStroke_info().getNickname()}));
        } else if (strokeBean.getType() == 5) {
            holder.setText(R.id.item_home_message_tv_message, holder.getContext().getString(R.string.recommend_to_you_for_near_stroke));
        }
        // The invite view is hidden for every row this delegate binds.
        holder.setVisible(R.id.tv_invite, false);
        // For a seat_num of 3, the line is the formatted time, a space, then "3" followed by the
        // seat string. Only that "3"-plus-seat part is drawn in gray_999 at size 10.
        holder.setText(R.id.route_time, SpannableUtil.highlight(holder.getContext(), SpannableUtil.MODE_COLOR_SIZE, R.color.gray_999, 10,
                DateUtil.formatTime(strokeBean.getStroke_info().getStart_time()) + " " + strokeBean.getStroke_info().getSeat_num() + holder.getContext().getString(R.string.seat),
                new String[]{new StringBuffer().append(strokeBean.getStroke_info().getSeat_num()).append(holder.getContext().getString(R.string.seat)).toString()}));
        holder.setText(R.id.route_startaddress, strokeBean.getStroke_info().getOrigin());
        holder.setText(R.id.route_endaddress, strokeBean.getStroke_info().getDestination());
        if (strokeBean.getIs_readed() == 0) {
            holder.setVisible(R.id.tv_unread, true);
        } else {
            holder.setVisible(R.id.tv_unread, false);
        }
        // Unlike the plain message row, the time shown here comes from the stroke info's
        // created_at, not from the message's own.
        holder.setText(R.id.item_home_message_tv_time_close, DateUtil.formatDate(strokeBean.getStroke_info().getCreated_at()));
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(strokeBean.getId(), position);
                }
            }
        });
        holder.setOnClickListener(R.id.idididid, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener2 != null) {
                    listener2.onItemClick(position);
                }
            }
        });
    }

    /**
     * Registers the delete listener, which receives the message id and the bound position.
     */
    public void setOnClickListener(OndeleteItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener2(OnItemClickListener listener) {
        this.listener2 = listener;
    }
}
