/*
 * Handles sign-out and update checks for SettingActivity. Both methods show loading before their
 * request and end it through onSucceed or onError. logout calls the view's signOut on status 200.
 * checkUpdate either opens the update dialog with the returned data or, for status 53, shows a
 * toast whose text comes from the status string array.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.SettingActivity;

import rx.Observer;

public class SettingPresenter extends BasePresenter<SettingActivity> {
    /**
     * Loading starts here; whatever the status, the view learns that the request ended through
     * onSucceed or onError.
     */
    public void logout() {
        mView.showLoading();
        // Sends the stored uid and token; only status 200 calls signOut.
        compositeSubscription.add(ApiModel.getInstance().signOut((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""))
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
                    public void onNext(BaseBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.signOut();
                        }

                    }
                }));
    }

    /**
     * The first two request arguments are fixed at 1; only versionCode varies between calls.
     */
    public void checkUpdate(int versionCode) {
        mView.showLoading();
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
                        // Status 53 is used as the index into R.array.status, so the text shown is
                        // the array's entry at index 53. Any status other than 200 or 53 shows
                        // nothing.
                        if (updateInfoBean.getStatus() == 200) {
                            mView.showUpdateDialog(updateInfoBean.getData());
                        } else if (updateInfoBean.getStatus() == 53) {
                            ToastSingleUtil.showShort(mView.getApplicationContext(), mView.getApplicationContext().getResources().getStringArray(R.array.status)[updateInfoBean.getStatus()]);
                        }

                    }
                }));
    }

}
