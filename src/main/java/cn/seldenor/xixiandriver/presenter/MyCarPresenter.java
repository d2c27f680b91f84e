/*
 * Requests one page of ExpressMycarBean data for MyCarAty through getmycar, using the uid and
 * token stored in SPUtils. On status 200 it hands getData() to onMycarSuccess. The loading
 * indicator is shown first and is followed by onSucceed or onError.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.ExpressMycarBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MyCarAty;

import rx.Observer;

public class MyCarPresenter extends BasePresenter<MyCarAty> {


    public MyCarPresenter() {
    }
    /**
     * 获取我的车辆
     */
    public void Getmycar(int page) {
        mView.showLoading();
        // uid and token are read through the activity's application context rather than through
        // the activity itself.
        compositeSubscription.add(ApiModel.getInstance().getmycar((int) SPUtils.get(mView.
                        getApplicationContext(), "uid", 0)
                , (String) SPUtils.get(mView.getApplicationContext(), "token", ""),page)
                .compose(new SchedulerMapTransformer<ExpressMycarBean>(mView.getApplicationContext()))
                .subscribe(new Observer<ExpressMycarBean>() {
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
                    public void onNext(ExpressMycarBean baseBean) {
                        // Only status 200 forwards the data. Any other status reaches the activity
                        // only as the onSucceed that follows completion.
                        if (baseBean.getStatus() == 200) {
                            mView.onMycarSuccess(baseBean.getData());
                        }
                    }
                }));
    }

}
