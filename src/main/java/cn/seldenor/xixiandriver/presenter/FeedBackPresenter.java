/*
 * Sends the driver's feedback text to the server and reports the outcome to the feedback screen.
 * The request carries the values SPUtils returns for uid and token. The view hears onSubmitSuccess
 * for a 200 status, then onSucceed on completion, or onError on failure.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.FeedBackActivity;

import rx.Observer;

public class FeedBackPresenter extends BasePresenter<FeedBackActivity> {
    public void submitFeedback(String content) {
        // The loading indicator is shown before the request is built. Everything after this point
        // runs through the Observer below.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().feedback(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                content)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Under the Observer contract this runs after onNext whatever the status,
                        // so a rejected submission still reaches onSucceed without
                        // onSubmitSuccess.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only status 200 counts as accepted; any other status is dropped here
                        // without telling the view.
                        if (baseBean.getStatus() == 200) {
                            mView.onSubmitSuccess();
                        }
                    }
                }));
    }
}
