/*
 * Loads one page of the driver's transaction records for a given type and start date and passes
 * them to the income and expenses screen. Each call first drops any request that is still pending,
 * then shows loading and subscribes again. Records reach showTransactions, together with the
 * requested type, only for a 200 status.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.IncomeAndExpensesAty;

import rx.Observer;

public class IncomeExpensesPresenter extends BasePresenter<IncomeAndExpensesAty> {
    /**
     * type is final because the anonymous Observer reads it in onNext. It goes back to the view
     * unchanged, next to the records.
     */
    public void loadTransactions(int page, final int type, String beg_date) {
        // A request still in flight is dropped, so a late answer for another month or page never
        // reaches the view.
        compositeSubscription.clear();
        mView.showLoading();
        // The add still works after the clear above, because CompositeSubscription.clear leaves
        // the composite open. Calling unsubscribe would make it cancel every later add at once.
        compositeSubscription.add(ApiModel.getInstance().gettransactionrecordlist(
                (int) SPUtils.get(mView, "uid", 0),
                (String) SPUtils.get(mView, "token", ""),
                page, type, beg_date)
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
                    public void onNext(TransactionRecordBean transactionRecordBean) {
                        // For a non-200 status nothing is shown, yet onCompleted still calls
                        // onSucceed afterwards.
                        if (transactionRecordBean.getStatus() == 200) {
                            mView.showTransactions(transactionRecordBean, type);
                        }
                    }
                }));
    }
}
