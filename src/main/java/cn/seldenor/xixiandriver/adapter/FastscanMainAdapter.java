/*
 * Fills one passenger cell per UserDataBean: a circular Glide avatar, the seat count, a state icon
 * shown only while pay_status is 0, and the user's name. As in the list adapter, the protected
 * constructor passes the base class no context, data or layout.
 */
package cn.seldenor.xixiandriver.adapter;

import android.widget.ImageView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.FastscanBean;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FastscanMainAdapter extends BaseRecyclerAdapter<FastscanBean.DataBean.UserDataBean> {
    protected FastscanMainAdapter() {
        super(null, null, 0);
    }

    @Override
    public void convert(RecyclerViewHolder holder, FastscanBean.DataBean.UserDataBean item) {
        Glide.with(context)
                .load(item.getAvatar())
                .transform(new CircleBitmapTransform(context))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) holder.getView(R.id.user_header_image));

        // Appending "" turns the numeric seat count into a String for setText.
        holder.setText(R.id.order_num_text, item.getSeat_num() + "");
        // Both branches set visibility, so a recycled cell does not keep the previous item's icon
        // state.
        if (item.getPay_status() == 0) {
            holder.setVisible(R.id.order_state_image, true);
        } else {
            holder.setVisible(R.id.order_state_image, false);
        }
        holder.setText(2131296798, item.getUser_name());
    }
}
