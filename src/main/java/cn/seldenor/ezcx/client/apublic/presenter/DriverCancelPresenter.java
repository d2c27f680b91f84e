/*
 * Drives a CancelTwoAty screen through two cancel requests and an order-detail lookup, each read
 * with the stored uid and token. Every method shows loading, builds the request from ApiModel,
 * runs it through SchedulerMapTransformer, and adds the subscription to the inherited
 * compositeSubscription. The view hears onSucceed when a stream completes and onError when it
 * fails. cancelOrder and cancelOrder2 both end in onCancelOrderSuccess: the first passes the
 * server's data, the second passes the caller's type back. getOrderDetail hands the returned
 * orders and carpooling switch to the view, or shows the server's error text in a toast.
 */
package cn.seldenor.ezcx.client.apublic.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.ui.CancelTwoAty;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class DriverCancelPresenter extends BasePresenter<CancelTwoAty> {

    /**
     * The response is a QuxiaoBean rather than a BaseBean, because its data payload is forwarded
     * to the view on success.
     */
    public void cancelOrder(int orderId, String reason, int is_responsible) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getCancelorder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderId, 1, reason, is_responsible)
                .compose(new SchedulerMapTransformer<QuxiaoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<QuxiaoBean>() {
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
                    public void onNext(QuxiaoBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // The server-provided data, not any local value, is what the view
                            // receives here.
                            mView.onCancelOrderSuccess(baseBean.getData());
                        }
                    }
                }));
    }

    /**
     * The response here is a plain BaseBean, so there is no payload to forward.
     */
    public void cancelOrder2(int orderId, String reason,
                             int type){
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getspecialCancelorder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        orderId, 1, reason, type)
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
                            // The view is handed back the same type the caller passed in, which
                            // lets one callback serve both cancel paths.
                            mView.onCancelOrderSuccess(type);
                        }
                    }
                }));
    }

    public void getOrderDetail(int stroke_id) {
        mView.showLoading();
        // The uid and token are read with the activity itself as the context, while the other
        // requests use its application context.
        compositeSubscription.add(ApiModel.getInstance().getPassengerList(
                (int) SPUtils.get(mView, "uid", 0),
                (String) SPUtils.get(mView, "token", ""), stroke_id)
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
                            // Both the orders list and the carpooling switch come from the same
                            // data object; a null data on a 200 status would throw here.
                            mView.onGetOrderDetailSuccess(passengerListBean.getData().getOrders(),
                                    passengerListBean.getData().getCarpooling_switch());
                        } else {
                            // Unlike the cancel calls, a non-200 status is shown to the user as a
                            // short toast with the server's error_desc.
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }
}
