/*
 * Loads the passenger list of one stroke and picks a single order out of it for PopOrderActivity.
 * The server returns every order of the stroke for the given coordinates. The presenter scans that
 * list for the requested order id and hands the first match, with the stroke id, to dealData. No
 * loading state or error reaches the view.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.PopOrderActivity;

import java.util.List;

import rx.Observer;

public class PopOrderPresenter extends BasePresenter<PopOrderActivity> {

    /**
     * Only serviceType 2 issues a request; other values return without any call or callback.
     */
    public void getOrderDetail(final int stroke_id, int serviceType, double lat, double lon, final int orderId) {
        if (serviceType == 2) {
            // uid and token are read with the activity itself as the context, defaulting to 0 and
            // "".
            compositeSubscription.add(ApiModel.getInstance().getPassengerList(((int) SPUtils.get(mView, "uid", 0)), ((String) SPUtils.get(mView, "token", "")), stroke_id, lat, lon)
                    .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                    .subscribe(new Observer<PassengerListBean>() {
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
                                List<OrdersBean> ordersBeanList = passengerListBean.getData().getOrders();
                                // A non-200 status, a null or empty list, or no order with a
                                // matching id all end without calling the view.
                                if (ordersBeanList != null && ordersBeanList.size() != 0) {
                                    for (OrdersBean ordersBean : ordersBeanList) {
                                        if (ordersBean.getOrder_id() == orderId) {
                                            mView.dealData(ordersBean, stroke_id);
                                            // Returning at the first match means a later order
                                            // with the same id is never passed on.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }));
        }
    }
}
