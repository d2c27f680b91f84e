package cn.seldenor.ezcx.expressbus.presenter;

import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.payExpressValetOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressPayExpressValetOrder;

import rx.Observer;

/**
 * Presenter for ExpressPayExpressValetOrder: order detail plus the two payment calls, pay and
 * wxPay.
 */
public class ExpressPayPresenter extends BasePresenter<ExpressPayExpressValetOrder> {
    /**
     * 获取订单详情
     */
    public void getOrders(int stroke_id) {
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
                        // On 200, getData() must be non-null. Otherwise the server's error_desc is
                        // toasted.
                        if (passengerListBean.getStatus() == 200) {
                            mView.showOrderInfo(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * type is sent as given and also picks which view callback reports a 200 reply; see onNext.
     */
    public void pay(int order_id, int type) {
        mView.showLoading();
        compositeSubscription.add(RideModel.getInstance()
                .payExpressValetOrder((int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), order_id, type)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<payExpressValetOrderBean>() {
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
                    public void onNext(payExpressValetOrderBean payExpressValetOrderBean) {
                        if (payExpressValetOrderBean.getStatus() == 200) {
                            // Only types 2 and 4 reach the view on 200. Type 2 gets the charge
                            // from data; type 4 gets no payload. Any other type produces no
                            // callback, though onSucceed still fires from onCompleted.
                            if(type == 2){
                                mView.startAlipay(payExpressValetOrderBean.getData().getCharge());
                            }else if(type == 4){
                                mView.onPaySuccess();
                            }
                        } else {
                            // Any non-200 status toasts error_desc, whatever the type.
                            ToastSingleUtil.showShort(mView.getApplicationContext(), payExpressValetOrderBean.getError_desc());
                        }
                    }
                }));
    }
    /**
     * Requests payment data through wxPayExpressValetOrder. On 200, the charge in data is handed
     * to startWxPay, so data must be non-null.
     */
    public void wxPay(int order_id, int type) {
        mView.showLoading();
        compositeSubscription.add(RideModel.getInstance()
                .wxPayExpressValetOrder((int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), order_id, type)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<WXPayBean>() {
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
                    public void onNext(WXPayBean wxPayBean) {
                        if (wxPayBean.getStatus() == 200) {
                            Log.i("qjb", "onNext: "+ wxPayBean);
                            mView.startWxPay(wxPayBean.getData().getCharge());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), wxPayBean.getError_desc());
                        }
                    }
                }));
    }
}
