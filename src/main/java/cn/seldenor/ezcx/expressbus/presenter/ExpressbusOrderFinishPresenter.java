/*
 * Loads the passenger list for one express bus order and passes its orders to the completed-order
 * activity. getOrderDetail shows loading, reads the stored uid and token, requests the list
 * through ApiModel, and sends the results back to mView through an anonymous Observer kept in
 * compositeSubscription.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderCompleteActivity;

import rx.Observer;

public class ExpressbusOrderFinishPresenter extends BasePresenter<ExpressbusOrderCompleteActivity> {

    /**
     * 获取订单详情
     * @param order_id 订单id
     */
    public void getOrderDetail(int order_id) {
        mView.showLoading();
        // SPUtils falls back to 0 and "" when no uid or token is stored, so the request is sent
        // even without a saved login.
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        order_id)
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
                        // Only status 200 passes the orders on. Any other status shows error_desc
                        // as a short toast, and onCompleted can still call onSucceed, because a
                        // bad status does not raise a stream error.
                        if (passengerListBean.getStatus() == 200) {
                            ((ExpressbusOrderCompleteActivity) mView).onGetOrderDetailSuccess(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

}
