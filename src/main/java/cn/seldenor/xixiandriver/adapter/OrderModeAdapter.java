/*
 * Shows each SendOrderLocationBean as one row holding only its address text. The context, list and
 * item layout go straight to BaseRecyclerAdapter.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderLocationBean;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class OrderModeAdapter extends BaseRecyclerAdapter<OrderLocationBean.DataBean.SendOrderLocationBean> {

    public OrderModeAdapter(Context context, List<OrderLocationBean.DataBean.SendOrderLocationBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderLocationBean.DataBean.SendOrderLocationBean item) {

    // Looks up the TextView by id on every bind; only the address view is written.
    TextView addressText = (TextView) holder.getView(R.id.address_text);
       addressText.setText(item.getAddress());
    }
}
