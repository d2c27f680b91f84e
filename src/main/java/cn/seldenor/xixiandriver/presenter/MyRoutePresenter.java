/*
 * Drives MyRouteAty's list of strokes and the order details for a single stroke. getStrokes loads
 * one page through getRoutelist and sends the data to showStrokes. getStrokeOrders loads the
 * passengers' orders for one stroke_id and opens the detail view. Both read uid and token from
 * SPUtils, show the loading indicator first, and end in onSucceed or onError.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeEntity;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.ui.activity.MyRouteAty;

import rx.Observer;

public class MyRoutePresenter extends BasePresenter<MyRouteAty> {


    public MyRoutePresenter() {
    }

    /**
     * page is passed unchanged. Results reach showStrokes only on status 200.
     */
    public void getStrokes(int page) {
        mView.showLoading();
        // The uid and token defaults are 0 and an empty string, and the activity is the context
        // used for the lookup.
        compositeSubscription.add(ApiModel.getInstance().getRoutelist((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", "")
                , page
        )
                .compose(new SchedulerMapTransformer<StrokeEntity>(mView.getApplicationContext()))
                .subscribe(new Observer<StrokeEntity>() {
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
                    public void onNext(StrokeEntity messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.showStrokes(messagessBean.getData());
                        }
                    }
                }));
    }

    /**
     * 获取订单详情
     */
    public void getStrokeOrders(int stroke_id) {
        mView.showLoading();
        // Only stroke_id is sent besides the credentials, with no paging argument.
        compositeSubscription.add(ApiModel.getInstance().getPassengerList((int) SPUtils.get(mView, "uid", 0)
                , (String) SPUtils.get(mView, "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {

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
                    public void onNext(PassengerListBean passengerListBean) {
                        if (passengerListBean.getStatus() == 200) {
                            // stroke_id comes from the method parameter captured by the observer,
                            // so the detail view opens for the stroke that was requested.
                            // getData().getOrders() is read only on status 200.
                            mView.openOrderDetail(stroke_id, passengerListBean.getData().getOrders());
                        } else {
                            // A non-200 reply shows the server's error_desc as a toast, and
                            // onCompleted still calls onSucceed afterwards.
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }
}
