/*
 * Binds each passenger order into a row and routes every row action to a single
 * PassengerActionListener. Most of the row's state follows stroke_status. Cancel shows below 110,
 * and "can not contact" shows only at exactly 100. The pick-up button's text is chosen from ranges
 * and from the values 130 and 133, and any other status at or above 130 hides both that button and
 * the phone button. setOnClickListener must be called before rows are clicked. contactType is one
 * field shared by all rows and is rewritten on each phone tap.
 */
package cn.seldenor.ezcx.expressbus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.expressbus.R;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PassengerListAdapter extends BaseRecyclerAdapter<OrdersBean> {
    private PassengerActionListener listener;
    /**
     * Contact kind passed to onCall: 2 when the axb number is used, otherwise 1. Every branch of
     * the phone click sets it, so this initial value never reaches onCall.
     */
    int contactType = 1;
    public PassengerListAdapter(Context cxt, List<OrdersBean> models, int itemLayoutId) {

        super(cxt, models, itemLayoutId);

    }

    public void setOnClickListener(PassengerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrdersBean order) {
        Glide.with(context).load(order.getAvatar()).skipMemoryCache(true).transform(new CircleBitmapTransform(context)).
                into((CircleImageView) holder.getView(R.id.iv_avatar));
        String phoneNumber = context.getString(R.string.end_of_number);
        // A non-empty change_mobile takes priority over mobile. substring(7, 11) shows characters
        // 7 to 10, which are the last four of an 11-character number, so the chosen number needs
        // at least 11 characters.
        if (TextUtils.isEmpty(order.getChange_mobile())) {
            phoneNumber += order.getMobile().substring(7, 11);
        } else {
            phoneNumber += order.getChange_mobile().substring(7, 11);
        }
        // Four spaces separate the number's tail from the seat count.
        phoneNumber += "    " + order.getSeat_num() + context.getString(R.string.p_people);
        holder.setText(R.id.tv_phone_number, phoneNumber);
        holder.setText(R.id.tv_start, order.getOrigin());

        // For friendshake orders an empty destination shows the placeholder "... ..."; other
        // orders show the destination as is.
        if (order.getIs_friendshake() == 1) {
            if (StringUtil.isEmpty(order.getDestination())) {
                holder.setText(R.id.tv_end,  "... ...");
            } else {
                holder.setText(R.id.tv_end,  order.getDestination());
            }
        } else {

            holder.setText(R.id.tv_end, order.getDestination());
        }

        XLHRatingBar rb = (XLHRatingBar) holder.getView(R.id.passenger_xin);
        // Rounds the good rate to whole stars: 4.5 becomes 5 because Math.round rounds half up,
        // and 4.4 becomes 4.
        rb.setCountSelected((int) Math.round(order.getComment_goodrate()));
        // The message icon needs both the "timconfig" preference, which defaults to false, and
        // is_change other than 1.
        boolean isMsg = (boolean) SPUtils.get(context.getApplicationContext(), "timconfig", false);
        if (order.getIs_change() != 1 && isMsg) {
            holder.setVisible(R.id.iv_private_msg, true);
        }else {
            holder.setVisible(R.id.iv_private_msg, false);
        }
        // Listeners are reassigned on every bind, so a recycled view acts on the order it
        // currently shows.
        holder.getView(R.id.iv_private_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrivateMessage(order.getMobile(), order.getNickname(), order.getAvatar());
            }
        });

        holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Number priority is axb_mobile, then change_mobile, then mobile, and contactType
                // is set to match the choice.
                String phone="";
                if (!StringUtil.isEmpty(order.getAxb_mobile())) {
                    phone=order.getAxb_mobile();
                    contactType = 2;
                }else if (!StringUtil.isEmpty(order.getChange_mobile())){
                    phone=order.getChange_mobile();
                    contactType = 1;
                }else {
                    phone=order.getMobile();
                    contactType = 1;
                }
                listener.onCall(phone,contactType);
            }
        });

        TextView cancelOrderView = (TextView) holder.getView(R.id.tv_cancel_order);
        // Visible only while stroke_status is below 110.
        cancelOrderView.setVisibility(order.getStroke_status() < 110 ? View.VISIBLE : View.GONE);
        cancelOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when clicked rather than when bound, so it stays correct
                // after items move.
                listener.onCancelOrder(order, holder.getLayoutPosition());
            }
        });

        TextView pickUpFirstView = (TextView) holder.getView(R.id.tv_pick_up_first);
        // is_pooling decides visibility first; the status chain below can still hide the button.
        pickUpFirstView.setVisibility(order.getIs_pooling() == 1 ? View.VISIBLE : View.GONE);
        // The phone button is reset to visible on every bind because the last status branch may
        // have hidden it on a recycled row.
        holder.setVisible(R.id.iv_phone, true);
        // Example: status 100 gives the first label, 120 the second, 130 the collect-payment text,
        // 133 the evaluate text, and 140 hides the button and the phone icon.
        if (order.getStroke_status() < 130) {
            pickUpFirstView.setText(order.getStroke_status() < 110 ? "先接他" : "先送他");
        } else if (order.getStroke_status() == 130) {
            pickUpFirstView.setText("发起收款");
        } else if (order.getStroke_status() == 133) {
            pickUpFirstView.setText("去评价");
        } else {
            pickUpFirstView.setVisibility(View.GONE);
            holder.setVisible(R.id.iv_phone,false);
        }
        // The button stays visible but is disabled whenever is_service is not 0.
        pickUpFirstView.setEnabled(order.getIs_service() == 0);
        pickUpFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickUpFirst(order, holder.getLayoutPosition());
            }
        });

        TextView cannotContactView = (TextView) holder.getView(R.id.tv_can_not_contact);
        // Only an exact stroke_status of 100 shows this option.
        cannotContactView.setVisibility(order.getStroke_status() == 100 ? View.VISIBLE : View.GONE);
        cannotContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCannotContact(order, holder.getLayoutPosition());
            }
        });

        holder.getView(R.id.tv_on_service).setVisibility(order.getIs_service() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Row actions. Each order-based callback gets the order and its current layout position.
     */
    public interface PassengerActionListener {
        void onCall(String phoneNumber,int contactType);

        void onPrivateMessage(String phone, String nickname, String avatar);

        void onCancelOrder(OrdersBean order, int position);

        void onPickUpFirst(OrdersBean order, int position);

        void onCannotContact(OrdersBean order, int position);
    }
}
