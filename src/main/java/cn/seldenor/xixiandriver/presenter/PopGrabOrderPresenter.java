/*
 * Asks the server to assign a ride order to this driver. The request carries the stored uid, token
 * and last saved location, plus the device MAC, IMEI and IMSI. Each call creates its own
 * LoadingDialog and closes it on completion, on error, or at once when the service type is not 2.
 * The result reaches PopGrabOrderActivity as either the granted stroke id or the server's error
 * text.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.MobileInfoUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.LoadingDialog;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.xixiandriver.ui.activity.PopGrabOrderActivity;

import rx.Observer;

public class PopGrabOrderPresenter extends BasePresenter<PopGrabOrderActivity> {
    public void grabOrder(int stroke_id, int serviceType) {
        // final so the anonymous observer can dismiss this same dialog instance.
        final LoadingDialog mProgressDialogs = new LoadingDialog(mView);
        mProgressDialogs.show();
        // Saved address and coordinates default to the string "0" when absent, and are sent as
        // strings.
        String address = (String) SPUtils.get(mView.getApplicationContext(), "address", "0");
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(mView.getApplicationContext(), "lon", "0");
        String mac = MobileInfoUtil.getMobileMAC(mView.getApplicationContext());
        String imei = MobileInfoUtil.getIMEI(mView.getApplicationContext());
        String imsi = MobileInfoUtil.getIMSI(mView.getApplicationContext());
        // Only service type 2 goes to RideModel. Any other value closes the dialog and sends
        // nothing, so the view gets no callback at all.
        if (serviceType == 2) {
            compositeSubscription.add(RideModel.getInstance().grabOrder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""), stroke_id, mac, imsi, imei, address, lat, lon)
                    .compose(new SchedulerMapTransformer<GrabOrderBean>(mView.getApplicationContext()))
                    .subscribe(new Observer<GrabOrderBean>() {
                        @Override
                        public void onCompleted() {
                            mProgressDialogs.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mProgressDialogs.dismiss();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(GrabOrderBean grabOrderBean) {
                            // Any non-200 status counts as a failure and its error description
                            // goes to the view; the dialog is closed by onCompleted or onError,
                            // not here.
                            if (grabOrderBean.getStatus() == 200) {
                                mView.onGrabOrderSuccess(grabOrderBean.getData().getStroke_id());
                            } else {
                                mView.onGrabOrderFailure(grabOrderBean.getError_desc());
                            }
                        }

                    }));
        } else {
            mProgressDialogs.dismiss();
        }
    }
}
