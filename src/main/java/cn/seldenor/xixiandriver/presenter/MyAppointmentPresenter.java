/*
 * Loads pages of AppointmentBean data for MyAppointmentAty through three API calls: appointment,
 * Spaappointment and Expressment. All three use the same uid and token from SPUtils and the same
 * fixed 10 argument. All three deliver to the single appointmentsuccess callback, so the activity
 * cannot tell from that callback which request produced the data. Only Appointment shows the
 * loading indicator, while all three end in onSucceed or onError.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MyAppointmentAty;

import rx.Observer;

public class MyAppointmentPresenter extends BasePresenter<MyAppointmentAty> {
    public MyAppointmentPresenter() {
    }

    /**
     * page is forwarded unchanged after the fixed 10. A status-200 reply passes getData() to
     * appointmentsuccess, and then onSucceed runs on completion.
     */
    public void Appointment(int page) {
        mView.showLoading();
        // mView itself is passed to SPUtils as the context, which works because the view is the
        // activity.
        compositeSubscription.add(ApiModel.getInstance().appointment((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""),10,page)
                .compose(new SchedulerMapTransformer<AppointmentBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AppointmentBean>() {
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
                    public void onNext(AppointmentBean messagessBean) {
                        // A non-200 reply delivers nothing to the activity, but onSucceed still
                        // runs once the stream completes.
                        if (messagessBean.getStatus() == 200) {
                            mView.appointmentsuccess(messagessBean.getData());
                        }
                    }
                }));
    }

    /**
     * Unlike Appointment, this method does not call showLoading, yet it still calls onSucceed or
     * onError when it finishes.
     */
    public void Appointment2(int page) {
        compositeSubscription.add(ApiModel.getInstance().Spaappointment((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""),10,page)
                .compose(new SchedulerMapTransformer<AppointmentBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AppointmentBean>() {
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
                    public void onNext(AppointmentBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // Results land in the same appointmentsuccess callback used by the
                            // other two requests.
                            mView.appointmentsuccess(messagessBean.getData());
                        }
                    }
                }));
    }

    /**
     * This method follows the same pattern as Appointment2 but calls Expressment. It also skips
     * showLoading and feeds appointmentsuccess.
     */
    public void ExpressA(int page) {
        compositeSubscription.add(ApiModel.getInstance().Expressment((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""),10,page)
                .compose(new SchedulerMapTransformer<AppointmentBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AppointmentBean>() {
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
                    public void onNext(AppointmentBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.appointmentsuccess(messagessBean.getData());
                        }
                    }
                }));
    }


}
