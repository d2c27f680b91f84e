package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusDriverCancelOrderActivity;

import rx.Observer;

/**
 * Presenter for ExpressbusDriverCancelOrderActivity. Same flow as ExpressbusConnectNotPresenter, but
 * cancelling goes through getCancelorder and passes is_responsible instead of a position.
 */
public class ExpressbusDriverCancelPresenter  extends BasePresenter<ExpressbusDriverCancelOrderActivity> {
    /**
     * 取消订单
     * orderId 订单Id
     * reason  取消订单原因
     */
    public void cancelOrder(int orderId, String reason, int is_responsible) {
        mView.showLoading();
        // uid is cast to Integer, so it must be stored as an int. It defaults to 0 and token to
        // "", and the call goes out even then.
        compositeSubscription.add(RideModel.getInstance()
                .getCancelorder((Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderId, 1, reason, is_responsible)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<QuxiaoBean>() {
                    // Runs after a successful stream regardless of the status in the body, so
                    // onSucceed also follows a non-200 reply.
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
                        // A non-200 cancel reply shows nothing. getStrokeOrders below toasts
                        // error_desc instead.
                        if (baseBean.getStatus() == 200) {
                            mView.onCancelInfo(baseBean.getData());
                        }
                    }
                }));
    }
    /**
     * 获取订单详情
     */
    public void getStrokeOrders(int stroke_id) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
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
                        // On 200, getData() is dereferenced directly, so the body must carry data.
                        if (passengerListBean.getStatus() == 200) {
                            mView.onOrdersLoaded(passengerListBean.getData().getOrders(), passengerListBean.getData().getCarpooling_switch());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }
}
