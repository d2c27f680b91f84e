/*
 * Drives the ExpressbusListFragment: it pages through nearby express-bus orders and tries to grab
 * one. getOrderList reads the last stored latitude and longitude and refuses to request while both
 * still hold the "0" default. grabOrder sends device identifiers with the caller's position and
 * reports the new stroke id back to the fragment. Both methods read uid and token through SPUtils
 * and add their RxJava 1 subscription to the inherited compositeSubscription. On completion or
 * failure they call onSuccess or onError.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.MobileInfoUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.fragment.ExpressbusListFragment;

import rx.Observer;

public class ExpressbusListPresenter  extends BasePresenter<ExpressbusListFragment> {
    public void getOrderList(int page) {
        // Returns quietly when no view is attached, since every later step dereferences mView.
        if (null == mView) {
            return;
        }
        // Coordinates are stored as strings, so the default "0" is a string and is compared with
        // equals below.
        String lat = (String) SPUtils.get(mView.getActivity().getApplicationContext(), "lat", "0");
        String lon = (String) SPUtils.get(mView.getActivity().getApplicationContext(), "lon", "0");
        // 未取得定位时不请求列表
        if ("0".equals(lat) && "0".equals(lon)) {
            // The request is blocked only when both values are "0": lat "0" with lon "121.4" still
            // goes ahead. hideLoading is called because no subscription will end the loading state
            // on this path.
            mView.hideLoading();
            ToastSingleUtil.showShort(mView.getActivity().getApplicationContext(), R.string.failed_to_get_current_location);
            return;
        }
        // Each page is requested with a fixed size of 20; the page number is passed through as
        // given.
        compositeSubscription.add(RideModel.getInstance()
                .getExpressbusList((int) SPUtils.get(mView.getActivity(), "uid", 0),
                        (String) SPUtils.get(mView.getActivity(), "token", ""), lat, lon, page, 20)
                .compose(new SchedulerMapTransformer<>(mView.getActivity()))
                .subscribe(new Observer<ExpressbusListBean>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext even when the status was not 200, in which case no
                        // orders were delivered.
                        mView.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ExpressbusListBean expressbusListBean) {
                        if (expressbusListBean.getStatus() == 200) {
                            // Only status 200 passes the data to the view; other statuses are
                            // dropped without a message.
                            mView.onOrdersLoaded(expressbusListBean.getData());
                        }
                    }
                }));
    }

    /**
     * ss is not sent; it is echoed to onOrderSelected with the returned stroke id. address, lat
     * and lon come from the caller, not from SPUtils.
     */
    public void grabOrder(int id, String ss, String address, String lat, String lon) {
        // onSuccess or onError below ends this loading state once the request terminates.
        mView.showLoading();
        // MAC, IMEI and IMSI are read from the activity before the request; note that imsi is
        // passed before imei in the argument list.
        String mobileMAC = MobileInfoUtil.getMobileMAC(mView.getActivity());
        String imei = MobileInfoUtil.getIMEI(mView.getActivity());
        String imsi = MobileInfoUtil.getIMSI(mView.getActivity());
        compositeSubscription.add(RideModel.getInstance()
                .grabOrder((int) SPUtils.get(mView.getActivity(), "uid", 0),
                        (String) SPUtils.get(mView.getActivity(), "token", ""), id,
                        mobileMAC, imsi, imei, address, lat, lon)
                .compose(new SchedulerMapTransformer<>(mView.getActivity()))
                .subscribe(new Observer<GrabOrderBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GrabOrderBean grabOrderBean) {
                        if (grabOrderBean.getStatus() == 200) {
                            // The stroke id comes from the reply's data object, and ss is passed
                            // along unchanged.
                            mView.onOrderSelected(grabOrderBean.getData().getStroke_id(), ss);
                        } else {
                            // The server's error_desc is shown on failure; onCompleted still
                            // follows and calls onSuccess.
                            mView.showGrabFailure(grabOrderBean.getError_desc());
                        }
                    }
                }));
    }
}
