/*
 * Serves PassingPassengerAty with two RxJava requests that share one pattern. Each shows loading,
 * adds its subscription to compositeSubscription, reports completion through onSucceed and reports
 * failure through onError. Results reach the view only in onNext and only for status 200, through
 * showPassengers or openRouteDetail.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.PassingPassengerAty;

import rx.Observer;

/**
 * Presenter behind PassingPassengerAty. It loads the passengers on a line and grabs orders. Each
 * request reads uid and token from SPUtils.
 */
public class PassingPassengerPresenter extends BasePresenter<PassingPassengerAty> {

    //乘客列表
    public void loadPassengers(int lineId, int createType) {
        mView.showLoading();
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(mView.getApplicationContext(), "lon", "0");
        // The arguments go in the order line, uid, token, lat, lon, createType. createType comes
        // from the caller, unlike IntercityDriverPresenter, which sends 0.
        compositeSubscription.add(ApiModel.getInstance().grabSingleList(lineId,
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                lat, lon, createType)
                .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
                .subscribe(new Observer<InterCityTransportionBean>() {

                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only updates the view and prints the stack trace; nothing is
                        // retried.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(InterCityTransportionBean orderListBean) {
                        // Any other status leaves the list untouched; if the stream then
                        // completes, onCompleted still calls onSucceed.
                        if (orderListBean.getStatus() == 200) {
                            mView.showPassengers(orderListBean.getData());
                        }
                    }
                }));
    }

    //抢单
    public void grabOrder(int strokeId) {
        mView.showLoading();
        // The strokeId argument fills the same slot that IntercityDriverPresenter fills with an
        // order id.
        compositeSubscription.add(ApiModel.getInstance().grabSingle(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                strokeId)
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
                        if (intercityGrabOrderBean.getStatus() == 200) {
                            // Navigation uses the stroke id from the response, not the argument
                            // passed in.
                            mView.openRouteDetail(intercityGrabOrderBean.getData().getStrokeId());
                        }
                    }
                }));
    }
}
