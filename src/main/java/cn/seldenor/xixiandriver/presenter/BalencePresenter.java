/*
 * Runs the balance screen's two server calls, the transaction record list and the system time
 * behind the withdraw button, as Rx subscriptions added to compositeSubscription. Both send the
 * saved uid and token and apply SchedulerMapTransformer on the application context. They report to
 * BalenceAty through onSucceed when the request completes and onError when it fails, and pass data
 * on only for status 200.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.SystemconfigurationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.BalenceAty;

import rx.Observer;

public class BalencePresenter extends BasePresenter<BalenceAty> {


    public BalencePresenter() {
    }

    /**
     * page, type and time go to the server unchanged. On status 200 the whole bean, not just its
     * data, is passed to the view.
     */
    public void loadTransactionRecords(int page,int type,String time) {
        mView.showLoading();
        // uid and token come from SPUtils with the defaults 0 and "", so a missing login still
        // sends a request with those values.
        compositeSubscription.add(ApiModel.getInstance().gettransactionrecordlist((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", "")
                ,page,type,time
        )
                .compose(new SchedulerMapTransformer<TransactionRecordBean>(mView.getApplicationContext()))
                .subscribe(new Observer<TransactionRecordBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after any completed response, 200 or not, so the view hears of
                        // completion whether or not records were passed on.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TransactionRecordBean messagessBean) {
                        // Any other status drops the response, and the view keeps its previous
                        // records.
                        if (messagessBean.getStatus() == 200) {
                            mView.showTransactionData(messagessBean);
                        }
                    }
                }));
    }

    /**
     * 获取系统时间
     */
    public void refreshAccount() {
        // No loading view is shown for this request. Its result, the system time alone,
        // goes to refreshWithdrawButton.
        compositeSubscription.add(ApiModel.getInstance().gettransactionrecordlist2((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", "")
        )
                .compose(new SchedulerMapTransformer<SystemconfigurationBean>(mView.getApplicationContext()))
                .subscribe(new Observer<SystemconfigurationBean>() {
                    @Override
                    public void onCompleted() {
                        // onSucceed runs here too, although refreshAccount showed no loading view,
                        // so the view gets it without a preceding showLoading.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure refreshWithdrawButton is not called, so the withdraw button
                        // keeps its last state.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SystemconfigurationBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // Assumes getData() is present whenever status is 200. A response
                            // without data throws here.
                            mView.refreshWithdrawButton(messagessBean.getData().getSystem_time());
                        }
                    }
                }));
    }
}
