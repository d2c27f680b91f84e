package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConfirmBillAty;

import rx.Observer;

/**
 * Presenter for the bill-confirmation screen. Every request reads uid and token from SPUtils, and
 * the stored values must be an Integer and a String or the casts throw.
 */
public class ExpressbusConfirmBillPresenter extends BasePresenter<ExpressbusConfirmBillAty> {
    /**
     * 提交附加费用，每项不得超过 1000
     *
     * @param order_id
     * @param toll_fee
     * @param luqiao_fee
     * @param parking_fee
     */
    public void confirmBill(int order_id, double toll_fee, double luqiao_fee, double parking_fee) {
        // The checks run in the order toll, luqiao, parking, and only the first fee above 1000 is
        // reported. A fee of exactly 1000 passes. Returning here happens before showLoading, so no
        // request is sent.
        if (toll_fee > 1000) {
            ToastSingleUtil.showShort(mView.getApplicationContext(), R.string.additional_charge_remark_one);
            return;
        }
        if (luqiao_fee > 1000) {
            ToastSingleUtil.showShort(mView.getApplicationContext(), R.string.additional_charge_remark_two);
            return;
        }
        if (parking_fee > 1000) {
            ToastSingleUtil.showShort(mView.getApplicationContext(), R.string.additional_charge_remark_three);
            return;
        }
        mView.showLoading();
        compositeSubscription.add(RideModel.getInstance().
                setGathering((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        order_id, toll_fee, luqiao_fee, parking_fee)
                .compose(new SchedulerMapTransformer<GatheringBean>(mView))
                .subscribe(new Observer<GatheringBean>() {
                    // RxJava calls exactly one of onCompleted and onError, so the view gets one
                    // terminal callback for each request.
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
                    public void onNext(GatheringBean gatheringBean) {
                        // A non-200 status still ends in onCompleted, so onSucceed runs even when
                        // no gathering data reached the view.
                        if (gatheringBean.getStatus() == 200) {
                            mView.onGatheringSuccess(gatheringBean.getData());
                        }
                    }
                }));
    }


    /**
     * This is the same passenger-list request as in ExpressbusAwaitEvaluatePresenter. A non-200 status shows
     * the server's error_desc.
     */
    public void getOrders(int stroke_id) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((Integer) SPUtils.get(mView, "uid", 0),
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
                            mView.showOrder(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));


    }


}
