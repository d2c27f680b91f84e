/*
 * Loads the driver's intercity route list for RouteListAty with one authenticated request, and
 * hands the routes to showRoutes when the status is 200.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.RouteListAty;

import rx.Observer;

public class RouteListPresenter extends BasePresenter<RouteListAty> {

    //路线列表
    public void loadRouteList(int userType) {
        mView.showLoading();
        // uid and token come from SPUtils with defaults 0 and empty. userType is forwarded
        // unchanged, and the subscription is tracked in compositeSubscription.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleStrokeList(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                userType)
                .compose(new SchedulerMapTransformer(mView.getApplicationContext()))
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
                    public void onNext(IntercityRouteListBean intercityRouteListBean) {
                        // A non-200 response shows nothing; if the stream then completes,
                        // onCompleted still calls onSucceed.
                        if (intercityRouteListBean.getStatus() == 200) {
                            mView.showRoutes(intercityRouteListBean.getData());
                        }
                    }
                }));
    }
}
