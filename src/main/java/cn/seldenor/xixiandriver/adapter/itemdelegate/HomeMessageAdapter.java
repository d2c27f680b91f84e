/*
 * Binds one message row in a multi-type recycler list. This delegate claims every message whose
 * type is neither 4 nor 5, fills in the text, formatted time, unread marker and an optional
 * circular image, and forwards taps on the delete icon and on the row to listeners set from
 * outside. Both listeners are read at tap time, so they may be set before or after binding; while
 * one is unset, its taps do nothing.
 */
package cn.seldenor.xixiandriver.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.common.listener.OnItemClickListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OndeleteItemClickListener;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;

/**
 * 消息列表适配器
 */

public class HomeMessageAdapter implements ItemViewDelegate<MessagessBean.DataBean.MessagesBean> {
    private OndeleteItemClickListener listener;
    private OnItemClickListener listener2;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_message;
    }

    @Override
    public boolean isForViewType(MessagessBean.DataBean.MessagesBean item, int position) {
        // This test is the exact complement of SystemmessageReceiver.isForViewType, so each
        // message matches one of the two delegates; for example, type 3 lands here and type 4 does
        // not.
        return item.getType() != 4 && item.getType() != 5;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final MessagessBean.DataBean.MessagesBean messagesBean, final int position) {
        holder.setText(R.id.item_home_message_tv_message, messagesBean.getContent());
        //根据获取时间戳
        holder.setText(R.id.item_home_message_tv_time_close, DateUtil.formatDate(messagesBean.getCreated_at()));
        // An is_readed of 0 shows the unread marker and any other value hides it. Both branches
        // set it, so a reused row does not keep the last item's state.
        if (messagesBean.getIs_readed() == 0) {
            holder.setVisible(R.id.tv_unread, true);
        } else {
            holder.setVisible(R.id.tv_unread, false);
        }
        // A non-empty image URL switches the row to image mode and hides the text; otherwise the
        // image is hidden and the text is shown.
        if (!StringUtil.isEmpty(messagesBean.getImgurl())) {
            holder.setVisible(R.id.iv_image, true);
            holder.setVisible(R.id.item_home_message_tv_message, false);
            Glide.with(holder.getContext())
                    .load(messagesBean.getImgurl())
                    .transform(new CircleBitmapTransform(holder.getContext()))
                    .into((ImageView) holder.getView(R.id.iv_image));
        } else {
            holder.setVisible(R.id.iv_image, false);
            holder.setVisible(R.id.item_home_message_tv_message, true);
        }
        // The position is captured when the row is bound, and the delete listener gets the message
        // id together with that position.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(messagesBean.getId(), position);
                }
            }
        });
        // A tap on the row body reports only the bound position, not the message id.
        holder.setOnClickListener(R.id.ll_message_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener2 != null) {
                    listener2.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OndeleteItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener2(OnItemClickListener listener) {
        this.listener2 = listener;
    }
}
