package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.common.transform.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.intercitytransportation.ui.PassingPassengerAty;

/**
 * Presenter behind PassingPassengerAty. It loads the passengers on a line and grabs orders. Each
 * request reads uid and token from SpUtils.
 */
public class PassingPassengerPresenter extends BasePresenter<PassingPassengerAty> {

    //乘客列表
    public void loadPassengers(int lineId, int createType) {
        view.showDefaultLoading();
        // The position is sent as strings. "0" is used when none has been saved, so the request
        // still goes out without a location.
        String lat = (String) SpUtils.get(view.getApplicationContext(), "lat", "0");
        String lon = (String) SpUtils.get(view.getApplicationContext(), "lon", "0");
        rxManager.add(ApiClient.getService().getPassengers(lineId,
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                lat, lon, createType)
                .a(new RxErrorTransformer(view.getApplicationContext()))
                .a(new i.c_2<InterCityTransportionBean>() {

                    @Override
                    public void a() {
                        // Ends the loading state that was started at the top of this method.
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(InterCityTransportionBean orderListBean) {
                        // Only status 200 updates the list. Any other status is dropped with no
                        // message and leaves the current list in place.
                        if (orderListBean.getStatus() == 200) {
                            view.showPassengers(orderListBean.getData());
                        }
                    }
                }));
    }

    //抢单
    public void grabOrder(int strokeId) {
        view.showDefaultLoading();
        rxManager.add(ApiClient.getService().grabOrder(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                strokeId)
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
                        // On success, the detail screen opens with the strokeId from the response
                        // body, not the strokeId argument.
                        if (intercityGrabOrderBean.getStatus() == 200) {
                            view.openRouteDetail(intercityGrabOrderBean.getData().getStrokeId());
                        }
                    }
                }));
    }
}
