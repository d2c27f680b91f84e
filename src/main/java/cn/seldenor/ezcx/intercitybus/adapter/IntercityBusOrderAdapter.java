/*
 * Fills each intercity bus order row. It switches views between a cargo order (type 4) and a
 * passenger order, and shows the departure or pickup time, contact, seat count, route, price and
 * addresses. It also sets the verify and receive labels, whose text and colour depend on the mode
 * and on each order's verify and status codes. Taps on the receive label, the detail label and the
 * phone icon go to an OnOrderActionListener set through setOnClickListener. Mode comes from the
 * constructor and setMode, and it is read each time a row is bound.
 */
package cn.seldenor.ezcx.intercitybus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.intercitybus.R;

import java.util.List;

public class IntercityBusOrderAdapter extends BaseRecyclerAdapter< IntercityBusOrderBean.DataBean.ListInfoBean>{

    /**
     * Mode 0 gives every row the same grey unverified and receive text. Any other value uses each
     * order's own verify and status fields.
     */
    int mode;
    /**
     * Optional. The click handlers read it when tapped, so a listener set after rows are bound
     * still receives their taps. While it is null, taps do nothing.
     */
    private OnOrderActionListener listener;

    public IntercityBusOrderAdapter(Context context, List<IntercityBusOrderBean.DataBean.ListInfoBean> list, int mode, int mLayoutId) {
        super(context, list, mLayoutId);
        this.mode=mode;
    }

    public void setOnClickListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the value and triggers no refresh. Rows already on screen keep their old
     * look until they are bound again.
     */
    public void setMode(int mode){
        this.mode=mode;
    }
    @Override
    public void convert(RecyclerViewHolder holder, final IntercityBusOrderBean.DataBean.ListInfoBean bean) {
        // Both branches set every toggled view and label because row views are reused between
        // cargo and passenger orders.
        if(bean.getOrderType()==4){//快递件
            holder.setVisible(R.id.ll_left,true);
            holder.setVisible(R.id.iv_ima,true);
            holder.setVisible(R.id.tv_time,false);
            holder.setVisible(R.id.rl_cargo,true);
            holder.setVisible(R.id.tv_cargoline,true);
            holder.setText(R.id.tv_receive,context.getString(R.string.intercitybus_received_the_cargo));
            holder.setText(R.id.tv_evidence,context.getString(R.string.intercitybus_print_the_waybill));
        }else {//乘客单
            holder.setVisible(R.id.ll_left,true);
            holder.setVisible(R.id.iv_ima,false);
            holder.setVisible(R.id.tv_time,true);
            holder.setVisible(R.id.rl_cargo,false);
            holder.setVisible(R.id.tv_cargoline,false);
            holder.setText(R.id.tv_receive,context.getString(R.string.intercitybus_received_the_passengers));
            holder.setText(R.id.tv_evidence,context.getString(R.string.intercitybus_print_the_ticket));
        }
        // A shuttle time of 0 selects the departure label with the frequency time cut to its first
        // five characters, for example "08:30:00" becomes "08:30". A string shorter than five
        // characters makes substring throw. The time is passed twice, once inside the full label
        // and once alone, as the part for SpannableUtil.highlight to style.
        if(bean.getShuttleTime()==0){
            holder.setText(R.id.tv_time, SpannableUtil.highlight(context, SpannableUtil.MODE_COLOR_SIZE,R.color.app_color,25,
                    context.getString(R.string.departure_time)+"\n"+bean.getFrequencyTime().substring(0,5), bean.getFrequencyTime().substring(0,5)));
        }else {
            holder.setText(R.id.tv_time,SpannableUtil.highlight(context, SpannableUtil.MODE_COLOR_SIZE,R.color.app_color,25,
                    context.getString(R.string.pick_him_time)+"\n"+ DateUtil.formatTime(bean.getShuttleTime()),DateUtil.formatTime(bean.getShuttleTime())));
        }
        // With no contact name the nick name is shown instead. A seat count of 2 gives the name,
        // three spaces, "2", then the p_people string.
        if(StringUtil.isEmpty(bean.getContactName())){//联系人为空
            holder.setText(R.id.tv_person, bean.getNickName()+"   "+bean.getSeatNum()+context.getString(R.string.p_people));
        }else {//联系人不为空
            holder.setText(R.id.tv_person,bean.getContactName()+"   "+bean.getSeatNum()+context.getString(R.string.p_people));
        }
        holder.setText(R.id.tv_startpoint,bean.getStartStationName());
        holder.setText(R.id.tv_endpoint,bean.getEndStationName());
        holder.setText(R.id.tv_price,"¥"+bean.getPrice());
        // Each address is wrapped in parentheses after its label string.
        holder.setText(R.id.tv_start_address,"("+context.getString(R.string.get_on_the_bus_address)+bean.getStartShuttleAddress()+")");//上车地点
        holder.setText(R.id.tv_end_address,"("+context.getString(R.string.get_the_address)+bean.getEndShuttleAddress()+")");

        TextView view= (TextView) holder.getView(R.id.tv_verifyinfo);
        TextView tv_receive= (TextView) holder.getView(R.id.tv_receive);
        final TextView tv_check_detailed= (TextView) holder.getView(R.id.tv_check_detailed);
        if (mode==0){
            view.setText(context.getString(R.string.unverified));
            view.setTextColor(context.getResources().getColor(R.color.gray_999));
        }else {
            // An isVerify value other than 0 or 1 sets nothing, so the reused view keeps its
            // previous text and colour.
            if(bean.getIsVerify()==0){
                view.setText(context.getString(R.string.unverified));
                view.setTextColor(context.getResources().getColor(R.color.red_pressed));
            }else if(bean.getIsVerify()==1){
                view.setText(context.getString(R.string.authenticated));
                view.setTextColor(context.getResources().getColor(R.color.gray_999));
            }
        }
        ImageView iv_tel= (ImageView) holder.getView(R.id.iv_tel);
        // This replaces the receive text set by order type above whenever mode is 0 or the status
        // is 0 to 5. The type-based text survives only for other status values. Statuses 0–2 are
        // drawn gray_666 and statuses 3–5 gray_999.
        if (mode==0){
            tv_receive.setText(context.getString(R.string.intercitybus_received_the_passengers0));
            tv_receive.setTextColor(context.getResources().getColor(R.color.gray_999));
        }else {
            if(bean.getOrderStatus()==0){
                tv_receive.setText(context.getString(R.string.intercitybus_received_the_passengers0));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_666));
            }else if(bean.getOrderStatus()==1){
                tv_receive.setText(context.getString(R.string.intercitybus_received_the_passengers));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_666));
            }else if(bean.getOrderStatus()==2){
                tv_receive.setText(context.getString(R.string.intercitybus_received_the_passengers2));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_666));
            }else if(bean.getOrderStatus()==3){
                tv_receive.setText(context.getString(R.string.intercitybus_received_the_passengers3));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_999));
            }else if(bean.getOrderStatus()==4){
                tv_receive.setText(context.getString(R.string.order_status_four));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_999));
            }else if(bean.getOrderStatus()==5){
                tv_receive.setText(context.getString(R.string.order_status_five));
                tv_receive.setTextColor(context.getResources().getColor(R.color.gray_999));
            }
        }

        //点击事件
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IntercityBusOrderAdapter.this.listener != null) {
                    // The id and status are read from the bound bean when the tap happens, not
                    // when the row was bound.
                    IntercityBusOrderAdapter.this.listener.onReceiveClick(bean.getOrderId(), bean.getOrderStatus());
                }
            }
        });
        tv_check_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IntercityBusOrderAdapter.this.listener != null) {
                    IntercityBusOrderAdapter.this.listener.onDetailClick(bean.getOrderId());
                }
            }
        });
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber="";
                // The contact number is preferred and the account mobile is the fallback when it
                // is empty. The call type passed is always 1 here.
                if(StringUtil.isEmpty(bean.getContactNumber())){
                    phoneNumber=bean.getUserMobile();
                }else {
                    phoneNumber=bean.getContactNumber();
                }
                if (IntercityBusOrderAdapter.this.listener != null) {
                    IntercityBusOrderAdapter.this.listener.onCallClick(phoneNumber,1);
                }
            }
        });
    }

    /**
     * These are callbacks through which the adapter passes row taps to its owner; the adapter
     * itself takes no action on a tap.
     */
    public interface OnOrderActionListener {

        /**
         * This receives the order id and its current status code, so the owner can decide what a
         * tap on the receive label means for that status.
         */
        void onReceiveClick(int orderId, int orderState);

        void onDetailClick(int orderId);

        void onCallClick(String tel, int callType);
    }
}
