/*
 * Loads the order-taking center's order list and sends order status changes, handing the results
 * back to IntercityBusCenterAty. Each call shows loading, runs the request through
 * SchedulerMapTransformer and adds the subscription to compositeSubscription, and the view is
 * updated only when the response status is 200.
 */
package cn.seldenor.ezcx.intercitybus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusCenterAty;

import rx.Observer;

/**
 * Each request reads uid and token from SPUtils at call time. Defaults are 0 and "" when nothing
 * is stored.
 */
public class IntercityBusCenterPresenter extends BasePresenter<IntercityBusCenterAty> {

    /**
     * 接单中心订单列表
     */
    public void loadIntercityOrder(int status, int type) {
        // The indicator shown here is hidden only by onCompleted; a failed request reports through
        // onError instead.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getInterCityBusOrderList((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        status, type)
                        .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                        .subscribe(new Observer<IntercityBusOrderBean>() {
                            @Override
                            public void onCompleted() {
                                mView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors reach the view only as a general onError call; the
                                // exception itself is just printed.
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(IntercityBusOrderBean bean) {
                                // The whole data object goes to the view; a status other than 200
                                // binds nothing.
                                if (bean.getStatus() == 200) {
                                    mView.bindOrderData(bean.getData());
                                }
                            }
                        })
        );

    }

    /**
     * 改变订单状态
     */
    public void changeOrderStatus(int status, final int carNumber, final int orderId) {
        // status, carNumber and orderId are passed to the update request in that order.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getInterCityBusUpdate((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        status, carNumber, orderId)
                        .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                mView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseBean bean) {
                                if (bean.getStatus() == 200) {
                                    // carNumber and orderId are captured as final so the callback
                                    // can report which order changed.
                                    mView.onOrderStatusChanged(carNumber, orderId);
                                }
                            }
                        })
        );
    }
}
