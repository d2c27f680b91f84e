/*
 * Fetches the details of a finished stroke and passes them to the completed-order activity.
 * getOrderCompleteInfo shows loading, reads uid and token from SPUtils, calls RideModel, and
 * subscribes an Observer that reports back to mView; the subscription is added to
 * compositeSubscription.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderCompleteInfoBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderCompleteActivity;

import rx.Observer;

public class OrderCompletePresenter extends BasePresenter<ExpressbusOrderCompleteActivity> {

    /**
     * 获取订单完成之后的详细信息
     * @param strokeId 订单ID
     */
    public void getOrderCompleteInfo(int strokeId) {
        mView.showLoading();
        compositeSubscription.add(RideModel.getInstance()
                .getOrderCompleteInfo(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        strokeId)
                .compose(new SchedulerMapTransformer<OrderCompleteInfoBean>(mView))
                .subscribe(new Observer<OrderCompleteInfoBean>() {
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
                    public void onNext(OrderCompleteInfoBean grabOrderBean) {

                        // Any status other than 200 is dropped without a view callback or toast,
                        // yet onCompleted can still call onSucceed.
                        if (grabOrderBean.getStatus() == 200) {
                            mView.onGetOrderCompleteInfoSuccess(grabOrderBean);
                        }
                    }
                }));
    }
}
