/*
 * Fetches the price breakdown of one order through RideModel and passes its data to
 * ExpressbusPriceDetailAty. It shows loading first and calls onSucceed or onError on the view when
 * the request ends.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusPriceDetailAty;

import rx.Observer;

public class PriceDetailedPresenter extends BasePresenter<ExpressbusPriceDetailAty> {
    /**
     * 获取详细价格信息
     */
    public void GetPriceDetailed(int order_id) {
        mView.showLoading();
        // As in the other presenters, uid and token come from SPUtils with defaults of 0 and an
        // empty string, and the subscription joins the inherited compositeSubscription.
        compositeSubscription.add(RideModel.getInstance().
                getPricedetailed((Integer) SPUtils.get(mView, "uid",0),
                        (String) SPUtils.get(mView,"token",""), order_id)
                .compose(new SchedulerMapTransformer<PeiceDetailedBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PeiceDetailedBean>() {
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
                    public void onNext(PeiceDetailedBean peiceDetailedBean) {
                        // Only a body status of 200 forwards getData to the view. Other statuses
                        // show nothing, but onCompleted still calls onSucceed afterwards.
                        if (peiceDetailedBean.getStatus()==200){
                            mView.GetpricedetailedSuccess(peiceDetailedBean.getData());
                        }
                    }
                }));

    }
}
