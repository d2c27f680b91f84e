/*
 * Handles the passenger list screen of a stroke through ApiModel and reports to
 * ExpressbusStrokeOrderActivity: it loads the list, toggles whether passengers may keep joining,
 * sets which order to pick up or drop off first, and cancels an order. Every method follows the
 * same sequence: show loading on the view, call the API with the uid and token read through
 * SPUtils, compose with SchedulerMapTransformer, subscribe, and add the subscription to the
 * inherited compositeSubscription. A body status of 200 goes to a method-specific view callback.
 * In three of the methods, any other status shows error_desc as a short toast.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StopOrContinueJoinBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusStrokeOrderActivity;

import rx.Observer;

/**
 * 顺路者列表
 */

public class PassengerListPresenter extends BasePresenter<ExpressbusStrokeOrderActivity> {


    /**
     * 查询乘车人列表
     *
     * @param stroke_id
     */
    public void getOrderDetail(int stroke_id, final int type) {
        // Loading is shown before the request is built. Under the RxJava 1 Observer contract, the
        // request then ends in either onCompleted, which calls onSucceed, or onError, which calls
        // onError on the view.
        mView.showLoading();
        // The casts to Integer and String assume SPUtils returns a value of the same type as the
        // default given, which is 0 for uid and an empty string for token.
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {
                    @Override
                    public void onCompleted() {
                        // This runs after onNext for a normal response whatever its status, so
                        // onSucceed is called even when a non-200 body produced only a toast.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request skips onNext and onCompleted entirely, so the view gets
                        // onError here and never onSucceed.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PassengerListBean passengerListBean) {
                        // The status checked is the field in the response body. The type argument
                        // is never sent to the server; it is passed back to the view unchanged,
                        // together with the orders and the carpooling switch.
                        if (passengerListBean.getStatus() == 200) {
                            mView.onGetOrderDetailSuccess(passengerListBean.getData().getOrders(),
                                    passengerListBean.getData().getCarpooling_switch(), type);
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 停止乘客加入/继续加入
     *
     * @param strokeId
     */
    public void stopOrContinueJoin(int strokeId) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .stopOrContinueJoin((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), strokeId)
                .compose(new SchedulerMapTransformer<StopOrContinueJoinBean>(mView.getApplicationContext()))
                .subscribe(new Observer<StopOrContinueJoinBean>() {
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
                    public void onNext(StopOrContinueJoinBean stopOrContinueJoinBean) {
                        if (stopOrContinueJoinBean.getStatus() == 200) {
                            // The view receives the carpooling_switch value returned by the server
                            // after the toggle, rather than flipping a value it holds itself.
                            mView.onStopOrContinueJoinSuccess(stopOrContinueJoinBean.getData().getCarpooling_switch());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), stopOrContinueJoinBean.getError_desc());
                        }
                    }
                }));
    }


    /**
     * 先接或先送
     *
     * @param orderId
     * @param type
     */
    public void pickupFirst(int orderId, final int type) {
        mView.showLoading();
        // Both the order id and type are sent to the server. On success no data comes back, only
        // the success callback.
        compositeSubscription.add(ApiModel.getInstance()
                .pickupFirst((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), orderId, type)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onPickupOrCarryFirstSuccess();
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), baseBean.getError_desc());
                        }
                    }
                }));
    }


    /**
     * 取消订单
     *
     * @param orderId
     * @param note
     */
    public void cancelOrder(int orderId, String note) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .cancelOrder((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), orderId, note)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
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
                    public void onNext(BaseBean cancelOrderBean) {
                        // Only status 200 reaches the view here. Other statuses show no toast, and
                        // onSucceed still follows when the stream completes.
                        if (cancelOrderBean.getStatus() == 200) {
                            mView.onCancelOrderSuccess();
                        }
                    }
                }));

    }
}
