/*
 * Serves the order-list screen with two server calls: one loads a route's details, the other sends
 * an operation code for one order. Both read uid and token from SPUtils, show loading first, and
 * end in onSucceed on completion or onError on failure. The data callback fires only when the
 * response status is 200.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.OrderListAty;

import rx.Observer;

public class InterCityOrderListPresenter extends BasePresenter<OrderListAty> {

    /**
     * 获取订单详情
     */
    public void GetInterCityDriverRouteDatailed(int routeid){
        mView.showLoading();
        // routeid is sent unchanged, and the route's data object goes to
        // onInterCityOrderListSuccess.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleStrokedetails((Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),routeid)
                .compose(new SchedulerMapTransformer<InterCityRouteDetailed>(mView.getApplicationContext()))
                .subscribe(new Observer<InterCityRouteDetailed>() {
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
                    public void onNext(InterCityRouteDetailed baseBean) {
                        // A non-200 status is dropped silently here, while onCompleted still calls
                        // onSucceed.
                        if (baseBean.getStatus()== 200){
                            mView.onInterCityOrderListSuccess(baseBean.getData());
                        }
                    }
                }));
    }


    /**
     * The parameters are final so the observer can pass them back, letting the view tell which
     * order and which operation succeeded.
     */
    public void GetOrderShuttleOperation(final int operationCode,final int orderid){
        mView.showLoading();
        // Location is stored as strings with "0" as the default, so a missing position is sent as
        // 0,0.
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat","0");
        String lon = (String) SPUtils.get(mView.getApplicationContext(),"lon","0");
        compositeSubscription.add(ApiModel.getInstance().orderShuttleOperation((Integer) SPUtils.get(mView.getApplicationContext(), "uid",0), (String) SPUtils.get(mView.getApplicationContext(),"token",""),operationCode,lat,lon,orderid)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus()== 200){
                            // The callback gets only the original code and order id, because the
                            // response body beyond its status isn't used.
                            mView.onInterCityorderShuttleOperationSuccess(operationCode,orderid);
                        }
                    }
                }));
    }
}
