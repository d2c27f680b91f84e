package cn.seldenor.xixiandriver.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerMultiAdapter;
import cn.seldenor.ezcx.client.apublic.common.listener.OnItemClickListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OndeleteItemClickListener;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.xixiandriver.adapter.itemdelegate.HomeMessageAdapter;
import cn.seldenor.xixiandriver.adapter.itemdelegate.SystemmessageReceiver;

import java.util.List;

public class SystemAdapter extends RecyclerMultiAdapter<MessagessBean.DataBean.MessagesBean> {
    /**
     * Trip messages (types 4 and 5); messageAdapter takes every other type. Both are created here
     * so both listener setters work as soon as the adapter exists.
     */
    SystemmessageReceiver header = new SystemmessageReceiver();
    HomeMessageAdapter messageAdapter = new HomeMessageAdapter();

    public SystemAdapter(Context context, List<MessagessBean.DataBean.MessagesBean> data) {
        super(context, data);
        addItemViewDelegate(header);
        addItemViewDelegate(messageAdapter);
    }

    /**
     * A tap on a row: the listener gets its position.
     */
    public void setOnHomeMessage(OnItemClickListener listener) {
        messageAdapter.setOnItemClickListener2(listener);
        header.setOnItemClickListener2(listener);
    }

    /**
     * A tap on a row's delete icon: the listener gets the message id and the position.
     */
    public void setOnHomeMessage(OndeleteItemClickListener listener) {
        messageAdapter.setOnItemClickListener(listener);
        header.setOnClickListener(listener);
    }
}
