/*
 * Multi-type adapter for a route's passenger strip: items with a non-zero id use
 * PassengerListDelegate, and an id of 0 uses InvitePassengerDelegate.
 */
package cn.seldenor.intercitytransportation.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerMultiAdapter;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;

import java.util.List;

public class RoutePassengerListAdapter extends RecyclerMultiAdapter<InterCityRouteDetailed.DataBean.OrdersBean> {
    /**
     * Kept so that getSelectedPosition can read the selection held inside the delegate.
     */
    private final PassengerListDelegate passengerDelegate;

    public RoutePassengerListAdapter(Context context, List<InterCityRouteDetailed.DataBean.OrdersBean> data) {
        super(context, data);
        passengerDelegate = new PassengerListDelegate(data.size());
        addItemViewDelegate(passengerDelegate);
        addItemViewDelegate(new InvitePassengerDelegate());
    }

    public int getSelectedPosition() {
        return passengerDelegate.getSelectedPosition();
    }
}
