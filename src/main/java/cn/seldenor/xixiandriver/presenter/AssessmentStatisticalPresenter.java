/*
 * Fetches the driver's assessment statistics with the stored uid and token and hands the data to
 * the statistics screen.
 */
package cn.seldenor.xixiandriver.presenter;

import android.support.v4.util.ArrayMap;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverAssessInfoBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.AssessmentStatisticalAty;

import rx.Observer;

/**
 * 考核统计
 */

public class AssessmentStatisticalPresenter extends BasePresenter<AssessmentStatisticalAty> {
    /**
     * date_type, service_type and the date map go to the request unchanged. Unlike the other
     * presenters here, no loading indicator is shown before the call, yet onSucceed or onError is
     * still sent when the stream ends.
     */
    public void GetDriverAssessInfo(int date_type, int service_type, ArrayMap<String, Object> date) {
        compositeSubscription.add(ApiModel.getInstance().driverAssessInfo((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), date_type, service_type, date)
                .compose(new SchedulerMapTransformer<DriverAssessInfoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<DriverAssessInfoBean>() {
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
                    public void onNext(DriverAssessInfoBean driverAssessInfoBean) {
                        // Only status 200 delivers data; any other status reaches the screen only
                        // as the later onSucceed.
                        if (driverAssessInfoBean.getStatus() == 200) {
                            mView.DriverAssessInfoSuccess(driverAssessInfoBean.getData());
                        }
                    }
                }));
    }
}
