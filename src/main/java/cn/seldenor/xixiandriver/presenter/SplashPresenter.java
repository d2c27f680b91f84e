/*
 * Runs the startup requests for the splash screen: an update check, configuration, the user's
 * profile, promotions and the service type. Each method subscribes on its own and adds to the
 * shared compositeSubscription. None of them starts another, so the order of calls is left to the
 * activity. Results reach the view only for chosen status codes: 200 in every case, plus 53 for
 * the update check and 132 for promotions. Other statuses are ignored, and only loadConfig reports
 * neither completion nor failure to the view.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.SplashActivity;

import rx.Observer;

public class SplashPresenter extends BasePresenter<SplashActivity>{
    /**
     * 检查更新
     */
    public void checkUpdate(int edition) {
        // The update check sends no uid or token, only two fixed arguments of 1 and the edition
        // passed in.
        compositeSubscription.add(ApiModel.getInstance().checkUpdateInfo(1, 1, edition)
                .compose(new SchedulerMapTransformer<UpdateInfoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            // A 200 status hands the update details to showUpdateDialog. A 53
                            // status skips the dialog and calls startNavigation. Any other status
                            // calls neither, and only onSucceed follows.
                            mView.showUpdateDialog(updateInfoBean.getData());
                        } else if (updateInfoBean.getStatus() == 53) {
                            mView.startNavigation();
                        }
                    }
                }));
    }

    /**
     * 加载配置参数
     */
    public void loadConfig() {
        // Configuration is loaded without user credentials. Apart from saveConfig, its outcome
        // stays invisible to the view.
        compositeSubscription.add(ApiModel.getInstance().config()
                .compose(new SchedulerMapTransformer<ConfigBean>(mView.getApplicationContext()))
                .subscribe(new Observer<ConfigBean>() {
                    // Completion is not reported, so the view cannot tell a finished config load
                    // from one that returned a non-200 status.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is only printed; the view is not told.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(ConfigBean configBean) {
                        if (configBean.getStatus() == 200) {
                            mView.saveConfig(configBean.getData());
                        }
                    }
                }));
    }

    /**
     * Fetches the profile for the stored uid and token. A 200 response hands its data to
     * saveUserEntry, and onSucceed or onError follows.
     */
    public void loadUserInfo() {
        compositeSubscription.add(ApiModel.getInstance().getpersonalinformation(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                .subscribe(new Observer<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        if (userEntry.getStatus() == 200) {
                            mView.saveUserEntry(userEntry.getData());
                        }
                    }
                }));
    }

    /**
     * Promotions have three outcomes. A 200 status saves the ad data through saveTopPromote, 132
     * calls clearTopPromote instead, and any other status calls neither.
     */
    public void loadPromotions() {
        compositeSubscription.add(ApiModel.getInstance().getTopromote(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<TopromoteBean>(mView.getApplicationContext()))
                .subscribe(new Observer<TopromoteBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(TopromoteBean topromoteBean) {
                        if (topromoteBean.getStatus() == 200) {
                            // The ad data is read through getData().getAd_data(), so a 200
                            // response must carry data.
                            mView.saveTopPromote(topromoteBean.getData().getAd_data());
                        } else if (topromoteBean.getStatus() == 132) {
                            mView.clearTopPromote();
                        }
                    }
                }));
    }

    /**
     * Only the service ID from the response reaches the view, through openMainPage. It is not
     * called when the status is anything other than 200.
     */
    public void loadServiceTypes() {
        // openMainPage runs inside onNext, before onCompleted calls onSucceed, so the view sees
        // the main-page call first.
        compositeSubscription.add(ApiModel.getInstance().serviceTypeId(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<ServiceTypeIdBean>(mView.getApplicationContext()))
                .subscribe(new Observer<ServiceTypeIdBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(ServiceTypeIdBean serviceTypeIdBean) {
                        if (serviceTypeIdBean.getStatus() == 200) {
                            mView.openMainPage(serviceTypeIdBean.getData().getServiceID());
                        }
                    }
                })
        );
    }
}
