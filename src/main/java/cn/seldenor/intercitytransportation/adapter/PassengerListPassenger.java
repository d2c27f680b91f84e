/*
 * Renders each real order (id not 0) as an avatar and a name, and keeps track of one highlighted
 * position. The selection list starts as [0], and addSelected clears it before adding, so after a
 * tap it holds exactly one position. convert colours the name and the avatar border yellow when
 * the holder's layout position is in that list. Tapping an avatar selects that row and calls
 * refresh on the hosting DriverRouteDatailedAty, so the row only works inside that activity.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.DriverRouteDatailedAty;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PassengerListPassenger implements ItemViewDelegate<InterCityRouteDetailed.DataBean.OrdersBean> {
    private List<Integer> seleteds;
    private int size;
    public PassengerListPassenger(int size) {
        this.size = size;
        // Seeding with 0 means the first row is highlighted before the user taps anything, and
        // getSelectPostion returns 0 at that point.
        seleteds = new ArrayList<Integer>();
        seleteds.add(0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_passenger_list;
    }

    @Override
    public boolean isForViewType(InterCityRouteDetailed.DataBean.OrdersBean item, int position) {
        return item.getId() != 0;
    }

    public void addSelected(int position){
        seleteds.clear();
        seleteds.add(position);
    }

    /**
     * Takes Integer rather than int so that seleteds.remove removes the matching value, not the
     * element at that index. If this empties the list, getSelectPostion then throws
     * IndexOutOfBoundsException.
     */
    public void removeSelected(Integer position){
        if (seleteds.contains(position)){
            seleteds.remove(position);
        }
    }

    public boolean isItemSelected(int position){
        return this.seleteds.contains(position);
    }
    public int getSelectPostion(){
        return seleteds.get(0);
    }
    @Override
    public void convert(final RecyclerViewHolder holder, final InterCityRouteDetailed.DataBean.OrdersBean ordersBean, int position) {
        final CircleImageView imageView = (CircleImageView) holder.getView(R.id.passenger_avator);
        // skipMemoryCache(true) makes Glide skip its in-memory cache, so each bind loads the
        // avatar again rather than reusing a cached bitmap.
        Glide.with(holder.getContext()).load(ordersBean.getAvatar())
                .transform(new CircleBitmapTransform(holder.getContext()))
                .skipMemoryCache(true)
                .into(imageView);
        holder.setText(R.id.passenger_name, ordersBean.getLinkman());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than captured at bind time,
                // so it follows the row's current place in the layout.
                if (!isItemSelected(holder.getLayoutPosition()) ){
                    addSelected(holder.getLayoutPosition());
                }

                ((DriverRouteDatailedAty)holder.getContext()).refresh(ordersBean,1);
            }
        });
        // Both branches set the text colour and the border, because a recycled view would
        // otherwise keep the styling of the row it last showed.
        if( seleteds.contains(holder.getLayoutPosition())){
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#ffFFEB3B"));
            imageView.setBorderColor(Color.parseColor("#ffFFEB3B"));
        }else {
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#a8000000"));
            imageView.setBorderColor(Color.parseColor("#FFFFFFFF"));
        }
    }


}
