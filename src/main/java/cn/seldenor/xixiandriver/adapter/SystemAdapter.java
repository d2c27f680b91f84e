package cn.seldenor.xixiandriver.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerMultiAdapter;
import cn.seldenor.ezcx.client.apublic.common.listener.OnConfirmListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OnItemClickListener;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.xixiandriver.adapter.delegate.HeaderItemDelegate;
import cn.seldenor.xixiandriver.adapter.delegate.MessageItemDelegate;

import java.util.List;

public class SystemAdapter extends RecyclerMultiAdapter<MessagessBean.DataBean.MessagesBean> {
    HeaderItemDelegate header;
    /**
     * Created here so both listener setters work as soon as the adapter exists.
     */
    MessageItemDelegate messageAdapter = new MessageItemDelegate();

    public SystemAdapter(Context context, List<MessagessBean.DataBean.MessagesBean> data) {
        super(context, data);
        // header is never assigned, so it is still null here
        addItemViewDelegate(header);
        addItemViewDelegate(messageAdapter);
    }

    /**
     * The two overloads differ only by listener type, and each forwards to a different setter on
     * the message delegate.
     */
    public void setOnHomeMessage(OnItemClickListener listener) {
        messageAdapter.setOnItemClickListener(listener);
    }

    public void setOnHomeMessage(OnConfirmListener onItemClickListener2) {
        messageAdapter.setOnItemClickListener2(onItemClickListener2);
    }
}
