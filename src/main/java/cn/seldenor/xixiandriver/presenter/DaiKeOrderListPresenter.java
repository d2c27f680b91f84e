/*
 * Looks up one order's details for the order list screen. It loads all orders of a stroke with the
 * given lat and lon and passes on the one whose id matches.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.DaiKeOrderListAty;

import rx.Observer;

public class DaiKeOrderListPresenter extends BasePresenter<DaiKeOrderListAty> {

    /**
     * 获取乘客代客出乘详情(代客单)
     */
    public void getOrderDetail(int stroke_id, final int serviceType, double lat, double lon, final int orderId) {
        //判断为代客
        if (serviceType == 2) {
            // Only a serviceType of 2 sends a request; any other value returns without contacting
            // the server or the screen. The query uses stroke_id with lat and lon, and orderId is
            // used only to pick the result.
            compositeSubscription.add(ApiModel.getInstance().getPassengerList(
                    (int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), stroke_id, lat, lon)
                    .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                    .subscribe(new Observer<PassengerListBean>() {
                        // Neither completion nor error reaches the screen, so this request shows
                        // no loading or failure state.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(PassengerListBean passengerListBean) {
                            if (passengerListBean.getStatus() == 200) {
                                // Only the order whose id equals orderId is passed on.
                                for (OrdersBean ordersBean : passengerListBean.getData().getOrders()) {
                                    if (ordersBean.getOrder_id() == orderId) {
                                        mView.showOrderDetail(ordersBean);
                                        // Returning stops at the first match, so a duplicated id
                                        // is shown only once. If no order matches or the status is
                                        // not 200, the screen gets no call.
                                        return;
                                    }
                                }
                            }
                        }
                    }));
        }

    }
}
