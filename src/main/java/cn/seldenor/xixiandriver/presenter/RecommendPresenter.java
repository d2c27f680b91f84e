/*
 * Fetches share data for the recommend screen without sending any user credentials. Loading is
 * shown first and ends through onSucceed or onError. A 200 response passes its data to
 * shareRecommend; other statuses are dropped.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.RecommendBean;
import cn.seldenor.xixiandriver.ui.activity.RecommendActivity;

import rx.Observer;

public class RecommendPresenter extends BasePresenter<RecommendActivity> {
    public void requestShareData() {
        mView.showLoading();
        // recommend() takes no uid or token, unlike the requests in the other presenters, which
        // read both from SPUtils.
        compositeSubscription.add(ApiModel.getInstance().recommend()
                .compose(new SchedulerMapTransformer< RecommendBean>(mView.getApplicationContext()))
                .subscribe(new Observer< RecommendBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(RecommendBean commonAddressEntity) {
                        // A non-200 status gives the view nothing to share, though onSucceed or
                        // onError still ends the loading state.
                        if (commonAddressEntity.getStatus() == 200) {
                            mView.shareRecommend(commonAddressEntity.getData());
                        }
                    }
                }));
    }

}
