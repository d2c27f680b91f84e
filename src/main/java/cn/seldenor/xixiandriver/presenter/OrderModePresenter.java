/*
 * Drives the order-mode settings screen: reading the current mode, listing, uploading and deleting
 * order-taking locations, and submitting a mode with a start and end time. Every call reads uid
 * and token from SPUtils, with defaults of 0 and an empty string. Each request goes through
 * ApiModel and SchedulerMapTransformer and adds its subscription to the inherited
 * compositeSubscription. A reply with status 200 triggers the matching view callback, and other
 * statuses are dropped in onNext. The location-list fetch shows no loading and tells the view
 * nothing when it completes or fails.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderLocationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderModeBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.OrderModeSettingActivity;

import rx.Observer;

public class OrderModePresenter extends BasePresenter<OrderModeSettingActivity> {

    public void getOrderMode(int service_type) {
        // Loading is shown before the request; the data of a status-200 reply goes to
        // onGetOrderModeSuccess, and onSucceed follows on completion whatever the status was.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getOrderMode((Integer) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), service_type)
                        .compose(new SchedulerMapTransformer<OrderModeBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<OrderModeBean>() {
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
                            public void onNext(OrderModeBean orderModeBean) {
                                if (orderModeBean.getStatus() == 200) {
                                    mView.onGetOrderModeSuccess(orderModeBean.getData());
                                }
                            }
                        })
        );
    }

    //获取接单地址列表
    public void getVerificationCode(int service_type) {
        // This fetches the order-taking location list. It calls no showLoading, onSucceed or
        // onError, so the view only hears from it through the list on status 200.
        compositeSubscription.add(
                ApiModel.getInstance().getSendOrderLocation((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), service_type)
                        .compose(new SchedulerMapTransformer<OrderLocationBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<OrderLocationBean>() {

                            // Left empty, so nothing tells the view that this request has
                            // finished.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure is only printed; the view is not told.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(OrderLocationBean orderLocationBean) {
                                if (orderLocationBean.getStatus() == 200) {
                                    // Only the send_order_location part of the response data is
                                    // passed on.
                                    mView.onGetSendOrderLocationSuccess(orderLocationBean.getData().getSend_order_location());
                                }
                            }
                        })
        );
    }

    //删除接单地址

    public void DeleteLocation(final int id) {
        // id is final so the anonymous observer can capture it and pass it back in
        // DeleteLocationSuccess, which tells the view which location was removed.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().deleteSendOrderLocation((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), id)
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
                            public void onNext(BaseBean orderLocationBean) {
                                if (orderLocationBean.getStatus() == 200) {
                                    mView.DeleteLocationSuccess(id);
                                }
                            }
                        })
        );
    }

    //提交状态
    public void setCommit(int service_type, int order_type, int type, long startTime, long endTime) {
        // startTime and endTime go to the API as long values with no range or order checks here.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().setCommit((Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""), service_type, order_type, type,  startTime,  endTime)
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
                            public void onNext(BaseBean orderLocationBean) {
                                if (orderLocationBean.getStatus() == 200) {
                                    // getCommit takes no data; the view is only told that the
                                    // submission returned status 200.
                                    mView.getCommit();
                                }
                            }
                        })
        );
    }


    //上传接单位置
    public void setSendOrderLocation(int service_type, final String sendOrderLocation, double lon, double lat) {
        // Unlike the other methods in this class, uid and token are read here with the application
        // context rather than the Activity.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().setSendOrderLocation((Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String)SPUtils.get(mView.getApplicationContext(), "token", ""), service_type, sendOrderLocation, lon, lat)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {


                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Here the stack trace is printed before the view is told, the
                                // reverse of the order in the other error handlers.
                                e.printStackTrace();
                                mView.onError();
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                if (baseBean.getStatus() == 200) {
                                        // onSetSendAddressSuccess receives no arguments, so the
                                        // view must already hold the location it submitted.
                                        mView.onSetSendAddressSuccess();
                                }
                            }
                        })

        );
    }


}
