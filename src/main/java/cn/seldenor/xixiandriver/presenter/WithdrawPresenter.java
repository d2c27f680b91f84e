/*
 * Submits withdrawals to three destinations: a bank card by card_id, WeChat by openid and Alipay
 * by user_id, each with an amount plus the stored uid and token. All three follow one pattern:
 * show loading, call the matching ApiModel endpoint, and on status 200 show a toast and then call
 * GetwithdrawSuccess. The request then ends in onSucceed on completion or onError on failure. The
 * bank-card path toasts a fixed string resource, while the WeChat and Alipay paths toast the code
 * carried in the response data.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PayBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.WithdrawAty;

import rx.Observer;

public class WithdrawPresenter extends BasePresenter<WithdrawAty> {
    /**
     * amount and card_id go to getWithdraw unchanged; the response is read only as a BaseBean
     * status, so no payload from it is used.
     */
    public void withdrawToBankCard(double amount,String card_id) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getWithdraw(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""),
                        amount,card_id)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request skips both the toast and GetwithdrawSuccess; only
                        // onError reaches the view.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // The toast text is a fixed string resource, unlike the WeChat and
                            // Alipay paths, which show a code taken from the response.
                            ToastSingleUtil.showShort(mView, R.string.withdrawal_application_has_been_submitted);
                            mView.GetwithdrawSuccess();
                        }
                    }
                }));
    }
    /**
     * price plays the same role as amount in the other two methods, and openid identifies the
     * WeChat destination.
     */
    public void withdrawToWechat(double price,String openid) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getWithdrawWX(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""),
                        price,openid)
                .compose(new SchedulerMapTransformer<PayBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PayBean>() {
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
                    public void onNext(PayBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // The toast shows data's code field as returned, and
                            // GetwithdrawSuccess is called after it, the same order as in the
                            // bank-card path.
                            ToastSingleUtil.showShort(mView, messagessBean.getData().getCode());
                            mView.GetwithdrawSuccess();
                        }
                    }
                }));
    }
    /**
     * Ali withdrawal by user_id. It is handled the same way as withdrawToWechat, including the toast
     * built from data's code.
     */
    public void withdrawToAlipay(double amount,String user_id) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getWithdrawAlipay(
                        (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""),
                        amount,user_id)
                .compose(new SchedulerMapTransformer<PayBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PayBean>() {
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
                    public void onNext(PayBean messagessBean) {
                        // As in the other two paths, a non-200 status produces no toast and no
                        // success callback.
                        if (messagessBean.getStatus() == 200) {
                            ToastSingleUtil.showShort(mView, messagessBean.getData().getCode());
                            mView.GetwithdrawSuccess();
                        }
                    }
                }));
    }
}
