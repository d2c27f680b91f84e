package cn.seldenor.ezcx.intercitybus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.http.rx.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusCenterAty;

/**
 * Each request reads uid and token from SpUtils at call time. Defaults are 0 and "" when nothing
 * is stored.
 */
public class IntercityBusCenterPresenter extends BasePresenter<IntercityBusCenterAty> {

    /**
     * 接单中心订单列表
     */
    public void loadIntercityOrder(int status, int type) {
        // The spinner is hidden only in the completion callback below.
        view.showLoading();
        rxManager.a(
                ApiClient.getInstance().getIntercityBusOrders((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        status, type)
                        .a(new RxErrorTransformer(view.getApplicationContext()))
                        .a(new i.c_2<IntercityBusOrderBean>() {
                            @Override
                            public void a() {
                                view.hideLoading();
                            }

                            @Override
                            public void a(Throwable e) {
                                view.onRequestError();
                                e.printStackTrace();
                            }

                            @Override
                            public void a(IntercityBusOrderBean bean) {
                                // Only status 200 reaches the view. Any other status ends
                                // silently, with no list and no error call.
                                if (bean.getStatus() == 200) {
                                    view.onOrderListLoaded(bean.getData());
                                }
                            }
                        })
        );

    }

    /**
     * 改变订单状态
     */
    public void changeOrderStatus(int status, final int carNumber, final int orderId) {
        view.showLoading();
        rxManager.a(
                ApiClient.getInstance().updateIntercityBusOrder((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        status, carNumber, orderId)
                        .a(new RxErrorTransformer(view.getApplicationContext()))
                        .a(new i.c_2<BaseBean>() {
                            @Override
                            public void a() {
                                view.hideLoading();
                            }

                            @Override
                            public void a(Throwable e) {
                                view.onRequestError();
                                e.printStackTrace();
                            }

                            @Override
                            public void a(BaseBean bean) {
                                if (bean.getStatus() == 200) {
                                    // carNumber and orderId are the caller's own arguments
                                    // captured here, not values read from the response.
                                    view.onOrderStatusChanged(carNumber, orderId);
                                }
                            }
                        })
        );
    }
}
