/*
 * Fetches a trip's passenger orders and submits an evaluation for the ExpressbusEvaluatingAty
 * view. Both methods show loading, and both read the stored uid and token through SPUtils. Each
 * then adds an RxJava 1 subscription to the inherited compositeSubscription. Replies with status
 * 200 go to the view, and completion or failure ends in onSucceed or onError.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluatingAty;

import rx.Observer;

public class EvaluatePresenter extends BasePresenter<ExpressbusEvaluatingAty> {
    /**
     * 获取订单详情
     */
    public void getOrderDetail(int stroke_id) {
        // onSucceed or onError, whichever RxJava delivers as the terminal event, is the only
        // follow-up to this loading call.
        mView.showLoading();
        // uid and token default to 0 and "" when absent; stroke_id selects the trip.
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext even for a non-200 status, so the view leaves its
                        // loading state after the toast as well.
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
                            // Only the order list is passed here, with no order id beside it.
                            mView.onGetOrderDetailSuccess(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 提交评价
     */
    public void getCommonrouteList(int orderid, int  rank, String content, String label) {
        // Loading is shown before the request, and onSucceed or onError below ends it.
        mView.showLoading();
        compositeSubscription.add(RideModel.getInstance()
                .setEvaluate((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderid, 1,rank, content, label)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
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
                    public void onNext(BaseBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            // Non-200 replies produce no call here, but onSucceed still follows
                            // through onCompleted.
                            mView.setEvaluateSuccess();
                        }
                    }
                }));
    }
}
