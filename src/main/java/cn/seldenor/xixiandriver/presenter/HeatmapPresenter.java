/*
 * Fetches heat map coverage for the driver's area and hands it to the heat map screen. The request
 * combines the stored citycode and adcode with the service type of the cached user. The coverage
 * reaches showHeatmap only for a 200 status, and onSucceed or onError follows as the request ends.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.HeatmapBean;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.HeatmapAty;

import rx.Observer;

public class HeatmapPresenter extends BasePresenter<HeatmapAty> {
    public void getHeatmapData() {
        // The city code is read before showLoading. The "0" here is the fallback argument given to
        // SPUtils.get, the same one used for adcode below.
        String city = (String) SPUtils.get(mView.getApplicationContext(), "citycode", "0");
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().getHeatmap(city,
                (String) SPUtils.get(mView.getApplicationContext(), "adcode", "0"),
                BaseApplication.getCachedUser().getCar_status().getService_type())
                .compose(new SchedulerMapTransformer<HeatmapBean>(mView.getApplicationContext()))
                .subscribe(new Observer<HeatmapBean>() {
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
                    public void onNext(HeatmapBean heatmapBean) {
                        if (heatmapBean.getStatus() == 200) {
                            // A 200 response must carry data, because its coverage is read from
                            // getData() and passed on as is.
                            mView.showHeatmap(heatmapBean.getData().getCoverage());
                        }
                    }
                }));
    }
}
