/*
 * Binds each nearby order into a RecyclerView row: a circular avatar, name, gender icon, last four
 * characters of the mobile, the highlighted appointment time, the order type with distance,
 * origin, destination and price. A click on the R.id.hhhh view goes to the GrabOrderListener with
 * the order id and the type text. orderTypeText is one field shared by all rows, so each bind
 * copies it into a local before the click handler captures it. setOnGrabOrderListener must be
 * called before any row is clicked.
 */
package cn.seldenor.ezcx.expressbus.adapter;

import android.content.Context;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpressbusListAdapter extends BaseRecyclerAdapter<ExpressbusListBean.DataBean.OrdersBean> {
    /**
     * Receives grab clicks from every row; it is set only through setOnGrabOrderListener.
     */
    ExpressbusListAdapter.GrabOrderListener grabOrderListener;
    /**
     * Holds the type text of the row being bound. When is_appointment is neither 0 nor 1, it keeps
     * the previous row's value, or null before the first such row.
     */
    String orderTypeText;
    public ExpressbusListAdapter(Context cxt, List<ExpressbusListBean.DataBean.OrdersBean> models, int itemLayoutId) {
        super(cxt, models, itemLayoutId);
    }

    public void setOnGrabOrderListener(ExpressbusListAdapter.GrabOrderListener listener) {
        grabOrderListener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ExpressbusListBean.DataBean.OrdersBean order) {
        // skipMemoryCache plus DiskCacheStrategy.RESULT keeps only the transformed circular
        // bitmap, and keeps it on disk rather than in memory.
        Glide.with(context)
                .load(order.getAvatar())
                .transform(new CircleBitmapTransform(context))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((CircleImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, order.getNickname());
        holder.setImageResource(R.id.iv_gender, order.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        String mobile = order.getMobile();
        // Takes the last four characters, so an 11-character mobile gives characters 7 to 10; the
        // mobile must have at least four characters.
        holder.setText(R.id.tv_car, context.getString(R.string.end_of_number) + mobile.substring(mobile.length() - 4, mobile.length()));

        // The formatted time is both the whole text and its only highlighted part, so the entire
        // string is drawn in gray_333 at size 16.
        holder.setText(R.id.tv_release_time, SpannableUtil.highlight(context, SpannableUtil.MODE_COLOR_SIZE, R.color.gray_333, 16,
                DateUtil.format("yyyy-MM-dd HH:mm", order.getAppointment_time()),
                new String[]{DateUtil.format("yyyy-MM-dd HH:mm", order.getAppointment_time())}));

        if (order.getIs_appointment() == 0) {
            orderTypeText = context.getString(R.string.real_time_order);
        } else if (order.getIs_appointment() == 1) {
            orderTypeText = context.getString(R.string.appointment_order);
        }

        // Distance is divided by 1000.0 before formatting, so a distance of 2500 passes 2.5 to
        // formatNumber, ahead of the kilometre suffix.
        holder.setText(R.id.tv_order_type, orderTypeText + context.getString(R.string.away_from_you2) + StringUtil.formatNumber(order.getDistance() / 1000.0) + context.getString(R.string.kilometer));

        holder.setText(R.id.tv_start, order.getOrigin());

        holder.setText(R.id.tv_end, order.getDestination());

        // Only the leading "about" text is resized to 10; the offer price after it keeps the row's
        // default size.
        holder.setText(R.id.tv_stroke_price, SpannableUtil.highlight(context, SpannableUtil.MODE_SIZE, 10, context.getString(R.string.about) + order.getOffer_price(),new String[]{context.getString(R.string.about)}));

        // Keep the order type of this item, not of the last bound one
        final String reservationType = orderTypeText;
        holder.setOnClickListener(R.id.hhhh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOrderListener.onGrabOrder(order.getOrder_id(), reservationType);
            }
        });
    }

    /**
     * Callback for a grab click; reservationType is the type text that was current when that row
     * was bound.
     */
    public interface GrabOrderListener {
        void onGrabOrder(int orderId, String reservationType);
    }
}
