/*
 * Fetches the driver's QR code through ApiModel.getDriveQrCode and passes its path to
 * DriverQrCodeAty. Unlike the certification presenters, this one takes uid and token as arguments
 * rather than reading them from SPUtils, so the caller supplies them.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverQrCodeBean;
import cn.seldenor.xixiandriver.ui.activity.DriverQrCodeAty;

import rx.Observer;

public class DriverQrCodePresenter extends BasePresenter<DriverQrCodeAty> {

    public void getQrCode(int uid,String token) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().getDriveQrCode(uid,token)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<DriverQrCodeBean>() {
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
                    public void onNext(DriverQrCodeBean driverQrCodeBean) {
                        // Only status 200 reads getData().getPath() and calls showQrCode. For
                        // other statuses nothing is shown here, yet onCompleted still calls
                        // onSucceed.
                        if (driverQrCodeBean.getStatus() == 200) {
                            mView.showQrCode(driverQrCodeBean.getData().getPath());
                        }
                    }
                }));
    }
}
