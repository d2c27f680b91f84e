/*
 * Issues MainActivity's server calls: the valet order, appointment state, profile, trip in
 * progress, certification, on-duty status, unread count, order mode, passengers of a trip and
 * drive-out. Each call builds an Rx observable, applies SchedulerMapTransformer on the application
 * context, and adds its subscription to compositeSubscription from BasePresenter. The view
 * receives data only when the reply's status is 200, or also 103 for drive-out. Most observers
 * signal completion through onSucceed and failure through onError. changeStatus is the one chain:
 * it saves the order mode to SPUtils and, when its type is 0, goes on to checkUnfinishedOrders(1).
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AcceptorderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderModeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnderwayStrokeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;

import rx.Observer;

/**
 * Presenter for MainActivity. Requests read uid and token from SPUtils, except createValetOrder, which
 * takes them as arguments.
 */
public class DriverPresenter extends BasePresenter<MainActivity> {

    /**
     * 下单
     */
    public void createValetOrder(int uid, String token, String origin_lon, String origin_lat,
                           String origin_adcode, String origin_address) {

        // The caller supplies uid and token. The origin coordinates and adcode are passed as
        // strings without conversion.
        compositeSubscription.add(RideModel.getInstance().
                placeOrder(uid, token, origin_lon, origin_lat, origin_adcode, origin_address)
                .compose(new SchedulerMapTransformer<ValetOrderBean>(
                        mView.getApplicationContext()))
                .subscribe(new Observer<ValetOrderBean>() {
                    // Completion and failure are not reported to the view. Only a 200 response
                    // reaches onValetOrderReceived.
                    @Override
                    public void onCompleted() {
                    }

                    // A failure is only printed. No loading was shown for this call, so there is
                    // nothing for the view to clear.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ValetOrderBean ValetOrderBean) {
                        // The parameter shares its name with its type, so ValetOrderBean here
                        // means the response object, not the class.
                        if (ValetOrderBean.getStatus() == 200) {
                            // getData() is passed on without a null check.
                            mView.onValetOrderReceived(ValetOrderBean.getData());
                        }
                    }
                }));
    }

    /**
     * Loads the appointment state for onAppointmentLoaded. No loading view is shown first, but
     * onSucceed and onError still run when the request ends.
     */
    public void refreshState() {
        // Unlike most calls here, uid and token are read through the activity itself rather than
        // its application context. The two trailing 1 arguments are fixed.
        compositeSubscription.add(ApiModel.getInstance().Expressment((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), 1, 1)
                .compose(new SchedulerMapTransformer<AppointmentBean>(
                        mView.getApplicationContext()))
                .subscribe(new Observer<AppointmentBean>() {
                    @Override
                    public void onCompleted() {
                        // onSucceed runs whenever a request completes, even when the status was
                        // not 200 and no data reached the view. The same holds for every observer
                        // here that calls it.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request calls onError and skips onAppointmentLoaded, so the
                        // view keeps its old appointment state.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AppointmentBean appointmentBean) {
                        // Only 200 passes the appointment data on. Other statuses are dropped
                        // without a message.
                        if (appointmentBean.getStatus() == 200) {
                            mView.onAppointmentLoaded(appointmentBean.getData());
                        }
                    }
                }));
    }

    /**
     * 获取个人信息接口
     */
    public void getUserInfo() {
        // uid and token are read through the application context, with the defaults 0 and "" when
        // nothing is saved. The request is sent even with those defaults.
        compositeSubscription.add(ApiModel.getInstance()
                .getpersonalinformation((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                .subscribe(new Observer<UserEntry>() {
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
                    public void onNext(UserEntry strokeListBean) {
                        // A non-200 reply is dropped here, though onCompleted still calls
                        // onSucceed afterwards.
                        if (strokeListBean.getStatus() == 200) {
                            // The profile data goes to onUserLoaded as returned, without a null
                            // check.
                            mView.onUserLoaded(strokeListBean.getData());
                        }
                    }
                }));
    }


    /**
     * 获取进行中行程接口
     */
    public void loadUnderwayStroke() {
        // This call uses the same credential reads and transformer as getUserInfo. Only the
        // endpoint and the view callback differ.
        compositeSubscription.add(ApiModel.getInstance()
                .getUnderwayStroke((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<UnderwayStrokeBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UnderwayStrokeBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure skips onUnderwayStroke, so the view keeps whatever trip it
                        // showed.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UnderwayStrokeBean strokeListBean) {
                        // The trip in progress reaches the view only on 200. Other statuses leave
                        // it unchanged.
                        if (strokeListBean.getStatus() == 200) {
                            // getData() is handed on unchecked, so onUnderwayStroke receives
                            // whatever a 200 reply carries.
                            mView.onUnderwayStroke(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * 获取认证状态
     */
    public void getCertificationStatus() {
        // The service name "expressbus" is fixed, so this only asks for the certification of that
        // service.
        compositeSubscription.add(ApiModel.getInstance()
                .Authstatus((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""), "expressbus")
                .compose(new SchedulerMapTransformer<CertificationstatusBean>(mView.getApplicationContext()))
                .subscribe(new Observer<CertificationstatusBean>() {
                    // Neither completion nor failure reaches the view. A lookup that fails looks
                    // to the view like one that never ran, and the certification display stays
                    // unchanged.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CertificationstatusBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            // onCertificationStatus is called only from here in this presenter.
                            mView.onCertificationStatus(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * 改变司机接单状态
     *
     * @param car_status 车辆状态
     */
    public void checkUnfinishedOrders(final int car_status) {
        // Every status change sends the adcode saved in SPUtils, together with the fixed value 2.
        String adCode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");
        // adcode is read once before the request is built, so a value saved while the request is
        // in flight is not used.
        compositeSubscription.add(ApiModel.getInstance()
                .Accportorder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        car_status,
                        2,
                        adCode)
                .compose(new SchedulerMapTransformer<AcceptorderBean>(
                        mView.getApplicationContext()))
                .subscribe(new Observer<AcceptorderBean>() {
                    @Override
                    public void onCompleted() {
                        // When this request was chained from changeStatus, this is its own
                        // completion callback, separate from the hideLoading that changeStatus's
                        // observer calls.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure changeDriverStatus is not called, so the view keeps its
                        // current driver status.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AcceptorderBean acceptorderBean) {
                        // The response body is ignored. The view gets back the car_status that was
                        // requested, which is why the parameter is final and captured here.
                        if (acceptorderBean.getStatus() == 200) {
                            mView.changeDriverStatus(car_status);
                        }

                    }
                }));
    }

    /**
     * 获取未读消息数
     */
    public void loadUnreadCount() {
        // The unread count travels in getData().getUnread(). uid and token come from the
        // application context, as in getUserInfo.
        compositeSubscription.add(ApiModel.getInstance()
                .getUnreadMsgCount((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<UnreadMsgCountBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UnreadMsgCountBean>() {
                    @Override
                    public void onCompleted() {
                        // onSucceed follows whether or not the count was updated.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UnreadMsgCountBean unreadMsgCountBean) {
                        if (unreadMsgCountBean.getStatus() == 200) {
                            // Assumes a 200 reply has data. A reply without it throws here instead
                            // of reaching setUnreadCount.
                            mView.setUnreadCount(unreadMsgCountBean.getData().getUnread());
                        }
                    }
                }));
    }

    /**
     * 获取接单模式并保存到本地
     *
     * @param service_type 接单类型
     * @param type         为 0 时随后将状态改为 1，否则通知界面
     */
    public void changeStatus(int service_type, final int type) {
        // uid and token are read through the activity, as in refreshState. service_type is sent
        // unchanged.
        compositeSubscription.add(ApiModel.getInstance()
                .getOrderMode((int) SPUtils.get(mView, "uid", 0)
                        , (String) SPUtils.get(mView, "token", ""),
                        service_type
                )
                .compose(new SchedulerMapTransformer<OrderModeBean>(mView.getApplicationContext()))
                .subscribe(new Observer<OrderModeBean>() {
                    // Completion hides the loading indicator instead of calling onSucceed, unlike
                    // the other requests in this class.
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    // A failed lookup saves nothing and calls neither checkUnfinishedOrders nor
                    // showServingUi.
                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OrderModeBean orderModeBean) {
                        // Only status 200 saves the order mode. Any other status leaves the four
                        // stored values as they were.
                        if (orderModeBean.getStatus() == 200) {
                            // getData() is assumed present on 200. Each field is saved as its
                            // getter returns it, with no conversion.
                            OrderModeBean.DataBean dataBean = orderModeBean.getData();
                            // All four order-mode values are written to SPUtils before either
                            // checkUnfinishedOrders or the view callback runs, so both see the new values.
                            SPUtils.put(mView.getApplicationContext(), "morderType",
                                    dataBean.getOrder_type());
                            // mtype holds the returned type field, which is separate from this
                            // method's type argument that chooses the branch below.
                            SPUtils.put(mView.getApplicationContext(), "mtype",
                                    dataBean.getType());
                            SPUtils.put(mView.getApplicationContext(), "morderstarttime",
                                    dataBean.getStart_time());
                            SPUtils.put(mView.getApplicationContext(), "morderendtime",
                                    dataBean.getEnd_time());
                            // With type 0, a second request, checkUnfinishedOrders(1), follows and
                            // showServingUi is not called. The view then hears of the result
                            // through changeDriverStatus(1).
                            if (type == 0) {
                                // The chained request has its own observer, so the view also gets
                                // onSucceed or onError from it, besides the hideLoading from this
                                // one.
                                checkUnfinishedOrders(1);
                            } else {
                                // Any type other than 0, negative values included, ends here
                                // without a further request.
                                mView.showServingUi();
                            }
                        }
                    }
                }));
    }

    /**
     * 获取订单详情
     *
     * @param strokeId 行程id
     */
    public void getStrokeDetail(final int strokeId) {
        // strokeId is final so that onNext can hand it back to the view along with the order list.
        compositeSubscription.add(ApiModel.getInstance()
                .getPassengerList((int) SPUtils.get(mView, "uid", 0)
                        , (String) SPUtils.get(mView, "token", ""), strokeId)
                .compose(new SchedulerMapTransformer<PassengerListBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PassengerListBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion calls onSucceed even when the non-200 branch below has shown
                        // a toast.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure calls onError without a toast, unlike a
                        // non-200 reply.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PassengerListBean passengerListBean) {
                        if (passengerListBean.getStatus() == 200) {
                            // On 200, getData().getOrders() is dereferenced directly.
                            mView.handleOrderList(strokeId, passengerListBean.getData().getOrders());
                        } else {
                            // Unlike the other calls, a non-200 status here shows the server's
                            // error_desc in a toast.
                            ToastSingleUtil.showShort(mView.getApplicationContext(),
                                    passengerListBean.getError_desc());
                        }
                    }
                }));
    }

    /**
     * 获取驶出接口
     */
    public void switchToExpress() {
        // No loading is shown for this call, which fits the empty onCompleted below.
        compositeSubscription.add(ApiModel.getInstance()
                .DriveOut((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    // No view callback runs on completion or failure, only on an accepted status.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed drive-out is only printed, so the activity stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean strokeListBean) {
                        // Status 103 is handled the same as 200; both call closeActivity.
                        if (strokeListBean.getStatus() == 200
                                || strokeListBean.getStatus() == 103) {
                            // closeActivity is the only view call this request makes.
                            mView.closeActivity();
                        }
                    }
                }));
    }

}
