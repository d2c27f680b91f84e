package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.activity.IncomeAndExpensesAty;

public class IncomeExpensesPresenter extends BasePresenter<IncomeAndExpensesAty> {
    /**
     * type is captured by the callback and handed back with the result. That way the view receives
     * the same filter value that was requested.
     */
    public void loadTransactions(int page, final int type, String beg_date) {
        view.showDefaultLoading();
        // uid and token are read here with the activity itself as the context, not its application
        // context as in the other presenters.
        compositeDisposable.a(ApiClient.getService().getTransactions(
                (int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", ""),
                page, type, beg_date)
                .a(new RxErrorTransformer<TransactionRecordBean>(view.getApplicationContext()))
                .a(new i.c_2<TransactionRecordBean>() {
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
                    public void a(TransactionRecordBean transactionRecordBean) {
                        if (transactionRecordBean.getStatus() == 200) {
                            view.showTransactions(transactionRecordBean, type);
                        }
                    }
                }));
    }
}
