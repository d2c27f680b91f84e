/*
 * Requests a filtered list of transaction records for the income and expenses screen and hands a
 * successful result back to it. The stored uid and token are read through SPUtils and sent along
 * with the caller's by_no, status and date, and the response reaches the view only when its status
 * field is 200.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.IncomeAndExpensesAty;

import rx.Observer;

public class TransactionRecordPresenter extends BasePresenter<IncomeAndExpensesAty> {
    /**
     * status is both a request filter and the value passed back with the result, so the view
     * receives the same status it asked for alongside the records.
     */
    public void GettransactionrecordList(int by_no,int status,String date) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .gettransactionrecordlist(
                         (int) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token",""),
                        by_no,status,date)
                .compose(new SchedulerMapTransformer<TransactionRecordBean>(mView.getApplicationContext()))
                .subscribe(new Observer<TransactionRecordBean>() {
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
                    public void onNext(TransactionRecordBean messagessBean) {
                        // Any other status produces no list callback, though onCompleted can still
                        // follow and call onSucceed.
                        if (messagessBean.getStatus() == 200) {
                            mView.gettransactionrecordlistsuccess(messagessBean,status);
                        }
                    }
                }));
    }
}
