/*
 * Requests a static valuation resource by file name for the stored city and area codes and reports
 * the result back to the About screen. The same file name is handed to the success or failure
 * callback, so the screen can tell which request answered.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.AboutAty;

import rx.Observable;
import rx.Observer;

public class AboutPresenter extends BasePresenter<AboutAty> {
    public void ValuationStatic(final String file_name) {
        // The loading indicator is shown first; the observer's onCompleted or onError then ends
        // each request with onSucceed or onError.
        mView.showLoading();
        Observable<BaseBean> observable = ApiModel.getInstance().valuationStatic(file_name,
                (String) SPUtils.get(mView,"citycode",""),(String) SPUtils.get(mView,"adcode",""));
        compositeSubscription.add(observable.compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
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
                        // Status 200 calls GetSuccsess and status 117 calls GetFail; any other
                        // status calls neither, though onSucceed still follows on completion.
                        if (messagessBean.getStatus() == 200) {
                           mView.GetSuccsess(file_name);
                        }else if (messagessBean.getStatus() == 117){
                            mView.GetFail(file_name);
                        }
                    }
                }));
    }
}
