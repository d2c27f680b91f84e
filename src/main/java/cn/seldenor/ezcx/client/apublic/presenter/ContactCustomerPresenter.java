/*
 * Sends a contact-customer-service message with text, label and email and reports the result to a
 * ContactCustomerAty view. complain logs the inputs, shows loading, and sends the stored uid and
 * token with them through ApiModel.contact. SchedulerMapTransformer is applied, and the Observer
 * maps the response onto the view. The subscription is added to the inherited
 * compositeSubscription.
 */
package cn.seldenor.ezcx.client.apublic.presenter;

import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.ui.ContactCustomerAty;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import rx.Observer;

public class ContactCustomerPresenter extends BasePresenter<ContactCustomerAty> {
    public ContactCustomerPresenter() {
    }

    /**
     * No check is made on text, label or email; they go to the request as given, including null or
     * empty values.
     */
    public void complain(String text,String label,String email) {
        // The log line writes the raw text, label and email under the tag "qjb" each time a
        // message is sent.
        Log.i("qjb", "onClick: "+text+"****"+label+"&&&&"+email);
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().contact((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),text,label,email)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                // onSucceed follows onNext whenever the stream completes, whatever
                                // status came back, so it cannot serve as the success signal on
                                // its own.
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Only status 200 calls onComplainSuccess, which this view shares
                                // in name with the complaint and appeal screens.
                                if (baseBean.getStatus() == 200) {
                                    mView.onComplainSuccess();
                                }
                            }
                        })
        );
    }

}
