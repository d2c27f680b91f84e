/*
 * Loads the passenger orders for one stroke and pushes them into a WindowOrderView widget.
 * getOrderDetail reads the stored uid and token through the widget's application context and calls
 * ApiModel.getPassengerList. It applies SchedulerMapTransformer and adds the subscription to the
 * inherited compositeSubscription.
 */
package cn.seldenor.ezcx.client.apublic.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.WindowOrderView;

import rx.Observer;

public class WindowOrderPresenter extends BasePresenter<WindowOrderView> {

    /**
     * There is no loading indicator and no error callback to the view; only a 200 response reaches
     * it.
     */
    public void getOrderDetail(int stroke_id) {
        compositeSubscription.add(ApiModel.getInstance().getPassengerList(
                (int) SPUtils.get(mView.getContext().getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getContext().getApplicationContext(), "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getContext().getApplicationContext()))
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
                            // stroke_id is passed back alongside the orders so the widget can tell
                            // which request the result belongs to.
                            mView.onGetOrderDetailSuccess(stroke_id, passengerListBean.getData().getOrders());
                        }
                    }
                }));
    }

}
