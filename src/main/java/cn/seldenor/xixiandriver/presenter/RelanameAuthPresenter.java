/*
 * Submits a real name and identity card number for the stored user and reports back to
 * RelanameAuthAty. Loading starts before the request and ends through onSucceed or onError. Only a
 * 200 response passes its data on, to RelanameSuccess.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.RelanameAuthBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.RelanameAuthAty;

import rx.Observer;

public class RelanameAuthPresenter extends BasePresenter<RelanameAuthAty> {
    /**
     * Sends the two given values with the stored uid and token, defaulting to 0 and "".
     */
    public void SignOut(String real_name, String identity_card) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().relaname((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), real_name, identity_card)
                .compose(new SchedulerMapTransformer<RelanameAuthBean>(mView.getApplicationContext()))
                .subscribe(new Observer<RelanameAuthBean>() {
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
                    public void onNext(RelanameAuthBean messagessBean) {
                        // Other statuses are dropped without telling the view anything beyond the
                        // end of loading.
                        if (messagessBean.getStatus() == 200) {
                            mView.RelanameSuccess(messagessBean.getData());
                        }

                    }
                }));
    }
}
