/*
 * Places an order from an origin point through RideModel and hands the returned data to
 * ValetorderFragment when the body status is 200. Unlike the other presenters, it takes uid and
 * token as arguments instead of reading them through SPUtils. It also builds the transformer from
 * the application context of the Context passed in, not from the view.
 */
package cn.seldenor.ezcx.expressbus.presenter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.expressbus.model.RideModel;
import cn.seldenor.ezcx.expressbus.ui.fragment.ValetorderFragment;

import rx.Observer;

public class ValetorderPresenter extends BasePresenter<ValetorderFragment> {
    /**
     * 下单
     *
     * @param context
     * @param uid
     * @param token
     * @param origin_lon
     * @param origin_lat
     * @param origin_adcode
     * @param origin_address
     */
    public void placeOrder(Context context, int uid, String token, String origin_lon, String origin_lat,
                           String origin_adcode, String origin_address) {
        // No loading state is shown before the call. The empty onCompleted and the print-only
        // onError leave the view untouched when the request ends, so the fragment hears back only
        // through onGetSuccessplaceOrder.
        compositeSubscription.add(RideModel.getInstance()
                .placeOrder(uid, token, origin_lon, origin_lat, origin_adcode, origin_address)
                .compose(new SchedulerMapTransformer<ValetOrderBean>(context.getApplicationContext()))
                .subscribe(new Observer<ValetOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ValetOrderBean valetOrderBean) {
                        // The coordinates and adcode are passed through as strings without any
                        // parsing. A non-200 status calls nothing on the view.
                        if (valetOrderBean.getStatus() == 200) {
                            mView.onGetSuccessplaceOrder(valetOrderBean.getData());
                        }
                    }
                }));
    }

}
