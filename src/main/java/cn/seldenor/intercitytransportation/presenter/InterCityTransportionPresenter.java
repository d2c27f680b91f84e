/*
 * Feeds the intercity driver screen with a paged list of grabbable orders and lets the driver grab
 * one by id. Both calls show loading, read uid and token from SPUtils, and finish through
 * onSucceed or onError. The data callbacks fire only when the status is 200. The list request also
 * sends the stored location.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.IntercityDriverAty;

import rx.Observer;

public class InterCityTransportionPresenter extends BasePresenter<IntercityDriverAty> {
    /**
     * 获取 未开始出发的、未抢的列表：
     */
    public void GetInterCityTransportionOrderList(int page){
        mView.showLoading();
        // Missing coordinates fall back to the string "0".
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat","0");
        String lon = (String) SPUtils.get(mView.getApplicationContext(),"lon","0");
        // The trailing 0 fills the routeid argument; InterCityPassgerPresenter calls the same
        // endpoint with a real routeid instead.
        compositeSubscription.add(ApiModel.getInstance().grabSingleList(page, (Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),lat,lon,0)
                .compose(new SchedulerMapTransformer<InterCityTransportionBean>(mView.getApplicationContext()))
                .subscribe(new Observer<InterCityTransportionBean>() {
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
                    public void onNext(InterCityTransportionBean baseBean) {
                        // Only status 200 passes the list data to the view, while onCompleted
                        // calls onSucceed in every case.
                        if (baseBean.getStatus()== 200){
                            mView.onInterCityTransportionOrderListSuccess(baseBean.getData());
                        }
                    }
                }));
    }

    /**
     * 抢单
     */
    public void GetInterCityTransportionGrab(int orderId){
        mView.showLoading();
        // This grab request is the same as the one in the other presenters: the order id plus the
        // stored uid and token.
        compositeSubscription.add(ApiModel.getInstance().grabSingle((Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),orderId)
                .compose(new SchedulerMapTransformer<IntercityGrabOrderBean>(mView.getApplicationContext()))
                .subscribe(new Observer<IntercityGrabOrderBean>() {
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
                    public void onNext(IntercityGrabOrderBean baseBean) {
                        if (baseBean.getStatus()== 200){
                            // On status 200 the view gets the strokeId from the grab response's
                            // data.
                            mView.grabOrderSuccess(baseBean.getData().getStrokeId());
                        }
                    }
                }));
    }
}
