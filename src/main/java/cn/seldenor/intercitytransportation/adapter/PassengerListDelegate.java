/*
 * Row type for real passengers in a route's passenger strip, holding a single selected position.
 * Tapping an avatar records that row as selected and asks the host DriverRouteDatailedAty to show
 * the order. Binding colours the name and the avatar border according to whether the row is
 * selected.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.recycler.ItemViewDelegate;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.intercitytransportation.ui.DriverRouteDatailedAty;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PassengerListDelegate implements ItemViewDelegate<InterCityRouteDetailed.DataBean.OrdersBean> {
    /**
     * Holds exactly one position. The constructor seeds 0, so the first row starts selected, and
     * select replaces the entry rather than adding one.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public PassengerListDelegate(int size) {
        selectedPositions.add(0);
    }

    public boolean isSelected(int selected) {
        return selectedPositions.contains(selected);
    }

    public int getSelectedPosition() {
        // Index 0 always exists, because the list is never left empty.
        return selectedPositions.get(0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_passenger_list;
    }

    @Override
    public boolean isForViewType(InterCityRouteDetailed.DataBean.OrdersBean item, int position) {
        return item.getId() != 0;
    }

    /**
     * Only records the position. The colours change when rows are next bound, and this class does
     * not trigger that.
     */
    public void select(int layoutPosition) {
        selectedPositions.clear();
        selectedPositions.add(layoutPosition);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final InterCityRouteDetailed.DataBean.OrdersBean bean, int position) {
        final CircleImageView iv_avator = (CircleImageView) holder.getView(R.id.passenger_avator);
        Glide.with(holder.getContext()).load(bean.getAvatar()).transform(new CircleBitmapTransform(holder.getContext())).skipMemoryCache(true).into(iv_avator);
        holder.setText(R.id.passenger_name, bean.getLinkman());
        iv_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current row again skips select, but showOrder is still called on
                // every tap. The holder's context must be a DriverRouteDatailedAty, or the cast
                // throws.
                if (!isSelected(holder.getLayoutPosition())) {
                    select(holder.getLayoutPosition());
                }
                ((DriverRouteDatailedAty) holder.getContext()).showOrder(bean, 1);

            }
        });
        // The selected row gets the same highlight colour on its name text and avatar border.
        // Other rows get a different name colour and a white border. Both are set on each bind
        // because rows are recycled.
        if (selectedPositions.contains(holder.getLayoutPosition())) {
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#ffFFEB3B"));
            iv_avator.setBorderColor(Color.parseColor("#ffFFEB3B"));
        } else {
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#a8000000"));
            iv_avator.setBorderColor(Color.parseColor("#FFFFFFFF"));
        }
    }

}
