/*
 * Lists vehicle types by name and colours the selected one: isSelect true gives #50bd44, otherwise
 * #656a73. Selection is read from each VehiclesBean, so toggling it means changing isSelect on the
 * items and rebinding.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class TextView3Adapter extends BaseRecyclerAdapter<CartypeBean.DataBean.VehiclesBean> {
    public TextView3Adapter(Context context, List<CartypeBean.DataBean.VehiclesBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CartypeBean.DataBean.VehiclesBean item) {
        TextView markerModeText = (TextView) holder.getView(R.id.mode_text);
        markerModeText.setText(item.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (item.isSelect()) {
            markerModeText.setTextColor(Color.parseColor("#50bd44"));
        } else {
            markerModeText.setTextColor(Color.parseColor("#656a73"));
        }

    }
}
