package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusAwaitEvaluateAty;

import rx.Observer;

/**
 * 乘车人列表
 */

public class ExpressbusAwaitEvaluatePresenter extends BasePresenter<ExpressbusAwaitEvaluateAty> {
    /**
     * 查询乘车人列表
     *
     * @param stroke_id
     */
    public void getOrders(int stroke_id) {
        // Loading is shown before the request. Whichever of onCompleted or onError runs answers it
        // with onSucceed or onError on the view.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((Integer) SPUtils.get(mView, "uid", 0),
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
                        // With status 200 the data object must be non-null. An exception thrown
                        // inside onNext is routed to onError by RxJava's safe subscriber.
                        if (passengerListBean.getStatus() == 200) {
                            mView.showOrder(passengerListBean.getData().getOrders());
                        } else {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), passengerListBean.getError_desc());
                        }
                    }
                }));
    }
}
