/*
 * Presenter for IntercityDriverAty that sends two authenticated requests: grabbing an order and
 * loading the passengers on a line. Each call shows loading, reads uid and token from SPUtils with
 * defaults 0 and empty, runs through SchedulerMapTransformer, and adds its subscription to
 * compositeSubscription. onError calls mView.onError and onCompleted calls mView.onSucceed. onNext
 * acts only when the response status is 200.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.IntercityDriverAty;

import rx.Observer;

public class IntercityDriverPresenter extends BasePresenter<IntercityDriverAty> {
    //抢单
    public void grabOrder(int id) {
        mView.showLoading();
        // The uid value must be stored as an Integer for this cast to succeed.
        compositeSubscription.add(ApiModel.getInstance().grabSingle((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""), id)
                .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                .subscribe(new Observer<IntercityGrabOrderBean>() {

                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IntercityGrabOrderBean intercityGrabOrderBean) {
                        // A response with any other status is not reported here; if the stream
                        // then completes, onCompleted still calls onSucceed.
                        if (intercityGrabOrderBean.getStatus() == 200) {
                            mView.openRouteDetail(intercityGrabOrderBean.getData().getStrokeId());
                        }
                    }
                }));
    }

    //乘客列表
    public void loadPassengers(int lineId) {
        mView.showLoading();
        // Both coordinates are read as strings and default to "0" when nothing is stored.
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(mView.getApplicationContext(), "lon", "0");
        // The last argument is fixed at 0 here, while PassingPassengerPresenter passes its
        // createType through.
        compositeSubscription.add(ApiModel.getInstance().grabSingleList(lineId,(int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""),lat,lon, 0)
                .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                .subscribe(new Observer<InterCityTransportionBean>() {

                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(InterCityTransportionBean orderListBean) {
                        if (orderListBean.getStatus() == 200) {
                            mView.showOrders(orderListBean.getData());
                        }
                    }
                }));
    }
}
