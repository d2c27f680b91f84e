/*
 * Loads vehicle lists for the car-type picker in two steps: Getvehiclebrand fetches brands, and
 * Getvehiclemodel fetches the models of one chosen brand for the stored city and area codes. Both
 * show loading, add their subscription to the shared compositeSubscription, and end with onSucceed
 * or onError. Each result is the data's vehicles list, whose element type is the one
 * HotCartypeAdapter displays.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.SelectCartypeAty;

import rx.Observer;

public class CartypePresenter extends BasePresenter<SelectCartypeAty> {
    public void Getvehiclebrand() {
        mView.showLoading();
        // The fixed 300 is sent as the request's third argument, and uid and token come from
        // stored preferences.
        compositeSubscription.add(ApiModel.getInstance().vehiclebrand((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""),300)
                .compose(new SchedulerMapTransformer<CartypeBean>(mView.getApplicationContext()))
                .subscribe(new Observer<CartypeBean>() {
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
                    public void onNext(CartypeBean messagessBean) {
                        // On status 200 the vehicles list goes to GetBrandlistSuccsess; any other
                        // status delivers nothing but still ends in onSucceed.
                        if (messagessBean.getStatus() == 200) {
                            mView.GetBrandlistSuccsess(messagessBean.getData().getVehicles());
                        }
                    }
                }));
    }

    /**
     * @param brandId 品牌ID
     */
    public void Getvehiclemodel(int brandId) {
        mView.showLoading();
        // Needs a brandId from the brand list, and the result goes to GetmodellistSuccsess rather
        // than to the brand callback.
        compositeSubscription.add(ApiModel.getInstance().vehiclemodel((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), brandId, (String) SPUtils.get(mView,"citycode",""),(String) SPUtils.get(mView,"adcode",""))
                .compose(new SchedulerMapTransformer<CartypeBean>(mView.getApplicationContext()))
                .subscribe(new Observer<CartypeBean>() {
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
                    public void onNext(CartypeBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.GetmodellistSuccsess(messagessBean.getData().getVehicles());
                        }
                    }
                }));
    }
}
