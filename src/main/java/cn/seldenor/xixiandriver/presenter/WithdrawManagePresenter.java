/*
 * Drives the three server calls behind the withdrawal-account screen: fetching an auth string for
 * Alipay authorisation, binding an account and removing a binding. Each call shows loading, reads
 * uid and token through SPUtils, sends the request through ApiModel with a
 * SchedulerMapTransformer, and keeps the subscription in compositeSubscription so it can be
 * cancelled with the presenter's other requests. A response with status 200 triggers one view
 * callback per method (onAlipayAuth, saveBindInfo or unbindAccount). The request then ends in
 * onSucceed on completion or onError on failure.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AccreditBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthinfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.WithdrawManageAty;

import rx.Observer;

public class WithdrawManagePresenter extends BasePresenter<WithdrawManageAty> {
    /**
     * Only the authInfo string from a 200 response reaches the view, through onAlipayAuth; the
     * rest of the response is not used.
     */
    public void requestAlipayAuth() {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getAuthInfo( (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""))
                .compose(new SchedulerMapTransformer<AuthinfoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AuthinfoBean>() {
                    @Override
                    public void onCompleted() {
                        // onSucceed and onError are the two terminal paths, and under the RxJava
                        // Observer contract at most one of them runs for a request.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AuthinfoBean authinfoBean) {
                        if (authinfoBean.getStatus() == 200) {
                            mView.onAlipayAuth(authinfoBean.getData().getAuthInfo());
                        }
                    }
                }));

    }
    /**
     * type and account are sent, and also captured for saveBindInfo. They are paired there
     * with the name returned in data.
     */
    public void bindAccount(String type,String account,String access_token) {
        // The anonymous observer captures type and account from the parameters, so saveBindInfo
        // gets the values that were sent rather than values read back from the server;
        // access_token is only sent.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .bindAccount( (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""), type, account, access_token)
                .compose(new SchedulerMapTransformer<AccreditBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AccreditBean>() {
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
                    public void onNext(AccreditBean authinfoBean) {
                        if (authinfoBean.getStatus() == 200) {
                            mView.saveBindInfo(type,account, authinfoBean.getData().getName());
                        }
                    }
                }));

    }
    /**
     * Only type is sent. The same type is handed to unbindAccount, so the view knows which
     * binding was removed.
     */
    public void unbind(String type) {
        // uid and token are read from SPUtils each time the method is called, so a changed login
        // is used by the next request.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .delbindAccount( (int) SPUtils.get(mView, "uid", 0),
                (String) SPUtils.get(mView, "token",""), type)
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
                    public void onNext(BaseBean authinfoBean) {
                        if (authinfoBean.getStatus() == 200) {
                            // The view is told the binding is gone only after a 200 response; any
                            // other status leaves it without this callback.
                            mView.unbindAccount(type);
                        }
                    }
                }));

    }
}
