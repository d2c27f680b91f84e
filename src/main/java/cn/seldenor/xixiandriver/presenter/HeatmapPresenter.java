package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.HeatmapBean;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.activity.HeatmapAty;

public class HeatmapPresenter extends BasePresenter<HeatmapAty> {
    /**
     * The cached user and its car status must already be set, because their getters are chained to
     * read the service type. citycode and adcode each fall back to "0" when nothing is stored.
     */
    public void loadHeatmap() {
        String city = (String) SpUtils.get(view.getApplicationContext(), "citycode", "0");
        view.showDefaultLoading();
        compositeDisposable.a(ApiClient.getService().getHeatmap(city,
                (String) SpUtils.get(view.getApplicationContext(), "adcode", "0"),
                BaseApplication.getCachedUser().getCar_status().getService_type())
                .a(new RxErrorTransformer<HeatmapBean>(view.getApplicationContext()))
                .a(new i.c_2<HeatmapBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(HeatmapBean heatmapBean) {
                        // Only the coverage part of the response is passed on. Other statuses
                        // leave the heatmap as it was.
                        if (heatmapBean.getStatus() == 200) {
                            view.showHeatmap(heatmapBean.getData().getCoverage());
                        }
                    }
                }));
    }
}
