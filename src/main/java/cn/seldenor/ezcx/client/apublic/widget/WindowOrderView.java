package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;

import java.util.List;

/**
 * A view that shows the orders of one trip, as WindowOrderPresenter loads them. A View that
 * implements it already has getContext.
 */
public interface WindowOrderView {
    Context getContext();

    void onGetOrderDetailSuccess(int strokeId, List<OrdersBean> orders);
}
