package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.intercitytransportation.ui.OrderListAty;

/**
 * Loads a route's orders and updates a stroke's status through the same service calls that
 * DriverRoutePresenter uses.
 */
public class OrderListPresenter extends BasePresenter<OrderListAty> {

    /**
     * 路径详情
     */
    public void loadRouteDetail(int strokeId) {
        view.showDefaultLoading();
        // uid and token come from SpUtils, defaulting to 0 and an empty string when nothing is
        // stored.
        subscriptions.a(ApiClient.getService().getRouteDetail(((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0)),
                ((String) SpUtils.get(view.getApplicationContext(), "token", "")),
                strokeId)
                .a(new RxErrorTransformer<InterCityRouteDetailed>(view.getApplicationContext()))
                .a(new i.c<InterCityRouteDetailed>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(InterCityRouteDetailed data) {
                        // Only status 200 refreshes the list; other statuses produce no view
                        // update here.
                        if (data.getStatus() == 200) {
                            view.showOrders(data.getData());
                        }
                    }
                }));
    }

    /**
     * 修改行程状态
     */
    public void updateOrderStatus(final int strokeId, final int status) {
        view.showDefaultLoading();
        // The location is sent as strings, or "0" when no location has been saved.
        String lat = ((String) SpUtils.get(view.getApplicationContext(), "lat", "0"));
        String lon = ((String) SpUtils.get(view.getApplicationContext(), "lon", "0"));
        subscriptions.a(ApiClient.getService().updateOrderStatus(((int) SpUtils.get(view.getApplicationContext(),
                "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")),
                strokeId, lat, lon, status)
                .a(new RxErrorTransformer<BaseBean>(view.getApplicationContext()))
                .a(new i.c<BaseBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean data) {
                        if (data.getStatus() == 200) {
                            // The view receives the requested strokeId and status, not values read
                            // from the response.
                            view.updateStrokeStatus(strokeId, status);
                        }
                    }
                }));
    }
}
