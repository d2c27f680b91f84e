package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.common.transform.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.intercitytransportation.ui.IntercityDriverAty;

/**
 * Presenter behind IntercityDriverAty. It uses the same grab and passenger requests as
 * PassingPassengerPresenter, but it shows passengers through showOrders.
 */
public class IntercityDriverPresenter extends BasePresenter<IntercityDriverAty> {
    //抢单
    public void grabOrder(int id) {
        view.showDefaultLoading();
        rxManager.add(ApiClient.getService().grabOrder((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""), id)
                .a(new RxErrorTransformer(view.getApplicationContext()))
                .a(new i.c_2<IntercityGrabOrderBean>() {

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
                    public void a(IntercityGrabOrderBean intercityGrabOrderBean) {
                        // The detail opened is the strokeId returned by the server, not the id
                        // passed in.
                        if (intercityGrabOrderBean.getStatus() == 200) {
                            view.openRouteDetail(intercityGrabOrderBean.getData().getStrokeId());
                        }
                    }
                }));
    }

    //乘客列表
    public void loadPassengers(int lineId) {
        view.showDefaultLoading();
        String lat = (String) SpUtils.get(view.getApplicationContext(), "lat", "0");
        String lon = (String) SpUtils.get(view.getApplicationContext(), "lon", "0");
        // createType is always 0 here. PassingPassengerPresenter lets the caller choose it.
        rxManager.add(ApiClient.getService().getPassengers(lineId,(int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""),lat,lon, 0)
                .a(new RxErrorTransformer(view.getApplicationContext()))
                .a(new i.c_2<InterCityTransportionBean>() {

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
                    public void a(InterCityTransportionBean orderListBean) {
                        // Only status 200 reaches the view. Other statuses end with just the
                        // loading state cleared.
                        if (orderListBean.getStatus() == 200) {
                            view.showOrders(orderListBean.getData());
                        }
                    }
                }));
    }
}
