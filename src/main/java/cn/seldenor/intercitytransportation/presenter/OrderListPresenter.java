/*
 * Serves the order list screen by fetching a stroke's details and by changing a stroke's status on
 * the server, each through ApiModel with the stored uid and token. Both requests show loading
 * first, end in the view's onSucceed or onError, and hand a status-200 result to the OrderListAty
 * view.
 */
package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.ui.OrderListAty;

import rx.Subscriber;

public class OrderListPresenter extends BasePresenter<OrderListAty> {

    /**
     * 路径详情
     */
    public void loadRouteDetail(int strokeId) {
        mView.showLoading();
        // uid and token come from SPUtils, defaulting to 0 and an empty string when nothing is
        // stored.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleStrokedetails(((Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0)),
                ((String) SPUtils.get(mView.getApplicationContext(), "token", "")),
                strokeId)
                .compose(new SchedulerMapTransformer<InterCityRouteDetailed>(mView.getApplicationContext()))
                .subscribe(new Subscriber<InterCityRouteDetailed>() {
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
                    public void onNext(InterCityRouteDetailed data) {
                        // Only status 200 passes the detail data to showOrders; other statuses
                        // show nothing new but still end in onSucceed.
                        if (data.getStatus() == 200) {
                            mView.showOrders(data.getData());
                        }
                    }
                }));
    }

    /**
     * 修改行程状态
     */
    public void updateOrderStatus(final int strokeId, final int status) {
        mView.showLoading();
        // The stored position strings go with the request, each "0" if nothing was saved.
        String lat = ((String) SPUtils.get(mView.getApplicationContext(), "lat", "0"));
        String lon = ((String) SPUtils.get(mView.getApplicationContext(), "lon", "0"));
        // uid is cast to int, so the stored value must be an Integer; the token defaults to an
        // empty string.
        compositeSubscription.add(ApiModel.getInstance().orderShuttleOperation(((int) SPUtils.get(mView.getApplicationContext(),
                "uid", 0)), ((String) SPUtils.get(mView.getApplicationContext(), "token", "")),
                strokeId, lat, lon, status)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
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
                    public void onNext(BaseBean data) {
                        // strokeId and status are final so the subscriber can report the same
                        // values back to the view once the server answers with 200.
                        if (data.getStatus() == 200) {
                            mView.updateStrokeStatus(strokeId, status);
                        }
                    }
                }));
    }
}
