/*
 * Loads a trip's passenger orders, reports the car's order-taking status and submits a trip
 * evaluation, handing each result back to the ExpressbusEvaluateFinishAty view. Each public method
 * reads the stored uid and token through SPUtils, builds a request from ApiModel or RideModel and
 * passes it through SchedulerMapTransformer. It then adds the RxJava 1 subscription to the
 * compositeSubscription inherited from BasePresenter. An anonymous Observer maps the reply's
 * status field onto view callbacks. The methods share no state beyond mView and that subscription
 * set, and need no call order among themselves.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AcceptorderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluateFinishAty;

import rx.Observer;

public class EvaluateFinishPresenter extends BasePresenter<ExpressbusEvaluateFinishAty> {
    /**
     * 获取订单详情
     */
    public void onGetOrderDetailSuccess(int stroke_id, int orderid) {
        // The loading state set here has onSucceed and onError below as its only follow-ups, and
        // RxJava delivers exactly one of them as the terminal event.
        mView.showLoading();
        // uid and token fall back to 0 and "" when nothing is stored; stroke_id selects the trip
        // whose passenger list is fetched.
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), stroke_id)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext whatever the status, so onSucceed also runs
                        // after the non-200 toast below.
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
                            // orderid is never sent to the server; it is handed to the view
                            // together with the full order list.
                            mView.onGetOrderDetailSuccess(passengerListBean.getData().getOrders(), orderid);
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 上报车辆接单状态
     */
    public void Accportorder(int car_status, int service_type) {
        // adcode is read from the application context with "" as its default and is sent together
        // with the car status and service type.
        String adCode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");
        compositeSubscription.add(ApiModel.getInstance()
                .Accportorder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        car_status, service_type, adCode)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<AcceptorderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AcceptorderBean acceptorderBean) {
                        // Only a 200 status reaches the view here; other statuses, completion and
                        // errors cause no view call, and errors are only printed.
                        if (acceptorderBean.getStatus() == 200) {
                            mView.AccportorderSuccess();
                        }
                    }
                }));
    }

    /**
     * 提交评价
     */
    public void getCommonrouteList(int orderid, int  rank, String content, String label) {
        // The fixed 1 goes out as-is between orderid and rank; uid and token come from SPUtils as
        // in the methods above.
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
                            // The same orderid given by the caller is echoed back to the view,
                            // whatever the reply body holds.
                            mView.setEvaluateSuccess(orderid);
                        }
                    }
                }));
    }
}
