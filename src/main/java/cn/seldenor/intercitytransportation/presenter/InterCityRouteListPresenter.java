/*
 * Loads one page of the driver's route list and hands it to RouteListAty. Loading is shown first,
 * then the request is sent with the stored uid and token. Completion calls onSucceed, a failure
 * calls onError, and the data goes to the view only when the status is 200.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.RouteListAty;

import rx.Observer;

public class InterCityRouteListPresenter extends BasePresenter<RouteListAty> {
    /**
     * 获取司机行程列表
     */
    public void GetInterCityDriverRouteDatailed(int page){
        mView.showLoading();
        // page is passed through unchanged, so paging is left to the caller.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleStrokeList((Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),page)
                .compose(new SchedulerMapTransformer<IntercityRouteListBean>(mView.getApplicationContext()))
                .subscribe(new Observer<IntercityRouteListBean>() {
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
                    public void onNext(IntercityRouteListBean baseBean) {
                        // A non-200 response delivers no data, but onCompleted still calls
                        // onSucceed.
                        if (baseBean.getStatus()== 200){
                            mView.onInterCityRouteListSuccess(baseBean.getData());
                        }
                    }
                }));
    }
}
