package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConnectNotAty;

import rx.Observer;

/**
 * Presenter for ExpressbusConnectNotAty. Every request joins compositeSubscription, so calls need
 * mView to be attached.
 */
public class ExpressbusConnectNotPresenter extends BasePresenter<ExpressbusConnectNotAty> {
    /**
     * 取消订单(附带当前位置)
     */
    public void cancelOrder(int orderId, String reason, int is_responsible) {
        mView.showLoading();
        // Position comes from SPUtils with "0" as the default and goes to the server unchanged.
        // The stored value must be a String, or the cast throws.
        String lat = (String) SPUtils.get(mView.getBaseContext().getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(mView.getBaseContext().getApplicationContext(), "lon", "0");
        // uid falls back to 0 and token to "" when nothing is stored, and the request is still
        // sent.
        compositeSubscription.add(RideModel.getInstance()
                .getCancelorder2((Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderId, 1, reason, lat, lon)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<QuxiaoBean>() {
                    // Under the Rx contract this runs only after a normal finish, never after
                    // onError. So onSucceed fires even when onNext saw a non-200 status.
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
                        // Only status 200 reaches the view. Other statuses are dropped without a
                        // toast.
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
                        if (passengerListBean.getStatus() == 200) {
                            mView.onOrdersLoaded(passengerListBean.getData().getOrders(), passengerListBean.getData().getCarpooling_switch());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }
}
