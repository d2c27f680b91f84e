/*
 * Handles the bank-card list for MyBankCardAty. One method fetches the cards through mycard and
 * the other removes a card by id through deleteCard. Both read uid and token from SPUtils using
 * the activity as the context, show the loading indicator first, and add their subscriptions to
 * compositeSubscription.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BankBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MyBankCardAty;

import rx.Observer;

public class MyBankcardPresenter extends BasePresenter<MyBankCardAty> {
    public MyBankcardPresenter() {
    }

    /**
     * SignOut requests mycard and, on status 200, hands the bank-card list to myCardSuccess.
     */
    public void SignOut() {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().mycard((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""))
                .compose(new SchedulerMapTransformer<BankBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BankBean>() {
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
                    public void onNext(BankBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // getData().getBankcards() is read only when the status is 200, so
                            // other replies never touch the data part.
                            mView.myCardSuccess(messagessBean.getData().getBankcards());
                        }
                    }
                }));
    }

    /**
     * cardid is sent exactly as given. After a 200 reply, deleteSuccess is called without any card
     * id, so matching the reply to a card is left to the activity.
     */
    public void DeleteCard(int cardid) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().deleteCard((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""),cardid)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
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
                    public void onNext(BaseBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            // A non-200 status skips deleteSuccess, although onSucceed still
                            // follows on completion.
                            mView.deleteSuccess();
                        }
                    }
                }));
    }
}
