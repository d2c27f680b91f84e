/*
 * Issues the start-up requests for SplashActivity: user profile, app config, update check, service
 * type id and promotion data. Each method is independent and adds its own subscription, and none
 * of them shows loading. All except getCofig report completion and failure through onSucceed and
 * onError, so the activity can receive several such calls if it starts more than one request.
 * Requests tied to a user read uid and token from SPUtils with 0 and "" as defaults; config and
 * the update check send neither.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.SplashActivity;

import rx.Observer;

public class SplshPresenter  extends BasePresenter<SplashActivity> {
    /**
     * Fetches the stored user's profile; only status 200 passes its data to
     * onGetpersonalinformationSuccess.
     */
    public void getPersonalinformation() {
        compositeSubscription.add(ApiModel.getInstance().getpersonalinformation((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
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
                        if (strokeListBean.getStatus() == 200) {
                            mView.onGetpersonalinformationSuccess(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * Config is loaded quietly: no completion or error callback reaches the view, errors are only
     * printed, and onGetConfig runs only for status 200.
     */
    public void getCofig() {
        compositeSubscription.add(ApiModel.getInstance().config()
                .compose(new SchedulerMapTransformer<ConfigBean>(mView.getApplicationContext()))
                .subscribe(new Observer<ConfigBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ConfigBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            mView.onGetConfig(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * Same request as the settings screen's update check, with the same two fixed arguments of 1.
     * Here status 200 calls onCheckUpdateInfoSuccess and status 53 calls
     * onCheckUpdateNoNewNersion. Any other status calls neither, leaving only onSucceed.
     */
    public void checkUpdateInfo(int versionCode) {
        compositeSubscription.add(ApiModel.getInstance().checkUpdateInfo(1, 1, versionCode)
                .compose(new SchedulerMapTransformer<UpdateInfoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UpdateInfoBean>() {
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
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            mView.onCheckUpdateInfoSuccess(updateInfoBean.getData());
                        } else if (updateInfoBean.getStatus() == 53) {
                            mView.onCheckUpdateNoNewNersion();
                        }

                    }
                }));
    }

    /**
     * Fetches the service type id for the stored user. Only the getServiceID value of a 200
     * response is forwarded to the view.
     */
    public void serviceTypeId() {
        compositeSubscription.add(ApiModel.getInstance().serviceTypeId((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<ServiceTypeIdBean>(mView.getApplicationContext()))
                .subscribe(new Observer<ServiceTypeIdBean>() {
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
                    public void onNext(ServiceTypeIdBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            mView.getserviceTypeId(strokeListBean.getData().getServiceID());
                        }
                    }
                }));
    }
    /**
     * Loads promotion data for the stored user. Status 200 passes the ad data to
     * getTopromoteSuccess and status 132 calls getTopromoteFail; other statuses give no data
     * callback.
     */
    public void getPromote() {
        compositeSubscription.add(ApiModel.getInstance().getTopromote((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<TopromoteBean>(mView.getApplicationContext()))
                .subscribe(new Observer<TopromoteBean>() {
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
                    public void onNext(TopromoteBean appointmentBean) {
                        if (appointmentBean.getStatus() == 200) {
                            mView.getTopromoteSuccess(appointmentBean.getData().getAd_data());
                        } else if (appointmentBean.getStatus() == 132) {
                            mView.getTopromoteFail();
                        }
                    }
                }));
    }
}
