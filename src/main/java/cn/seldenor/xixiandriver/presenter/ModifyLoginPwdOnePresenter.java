/*
 * Requests an SMS verification code for the login-password change screen, using the uid and token
 * stored in SPUtils and the given mobile number. The request is composed with
 * SchedulerMapTransformer and subscribed through compositeSubscription. The result is reported
 * back to ModifyLoginPwdOneFragment through its callbacks.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.fragment.ModifyLoginPwdOneFragment;

import rx.Observer;

public class ModifyLoginPwdOnePresenter extends BasePresenter<ModifyLoginPwdOneFragment> {
    /**
     * 短信验证码
     *
     * @param mobile 手机号
     */
    public void getVerificationCode(String mobile) {
        mView.showLoading();
        // When nothing is stored, uid falls back to 0 and token to an empty string.
        compositeSubscription.add(ApiModel.getInstance()
                .sendverifycodebyuid((int) SPUtils.get(mView.getContext(), "uid", 0), (String) SPUtils.get(mView.getContext(), "token", "")
                        , mobile, 2)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getContext()))
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onCompleted() {

                        // Runs after onNext whatever the status was, so onSucceed fires even when
                        // no code was sent.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the Rx contract, onCompleted is not called after onError, so only
                        // one of onSucceed or onError runs.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                        // Only status 200 counts as sent; any other status gives no callback or
                        // toast here.
                        if (baseBean.getStatus() == 200) {
                            mView.onGetVerificationCodeSuccess();
                            ToastSingleUtil.showShort(mView.getActivity().getApplicationContext(), mView.getString(R.string.verification_code_has_send));
                        }


                    }
                }));

    }
}
