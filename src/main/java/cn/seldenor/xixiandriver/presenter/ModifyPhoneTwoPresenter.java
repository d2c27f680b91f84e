/*
 * Asks sendverifycodebyuid to send a verification code for the phone number that
 * ModifyPhoneTwoFragment supplies. The request uses the uid and token stored in SPUtils, and its
 * subscription joins the presenter's compositeSubscription so it is tracked with any others.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.fragment.ModifyPhoneTwoFragment;

import rx.Observer;

public class ModifyPhoneTwoPresenter extends BasePresenter<ModifyPhoneTwoFragment> {
    public ModifyPhoneTwoPresenter() {
    }

    /**
     * 获取验证码
     *
     * @param psw_1 新手机号码
     */
    public void getVerificationCode(String psw_1) {
        mView.showLoading();
        // The trailing 6 is a fixed argument that every call from this method sends unchanged.
        compositeSubscription.add(ApiModel.getInstance().sendverifycodebyuid((int) SPUtils.get(mView.getContext(), "uid", 0)
                , (String) SPUtils.get(mView.getContext(), "token", ""), psw_1
                , 6)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getContext()))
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
                        // onGetVerificationCodeSuccess fires only on status 200. onSucceed follows
                        // on completion whatever the status was.
                        if (messagessBean.getStatus() == 200) {
                            mView.onGetVerificationCodeSuccess();
                        }
                    }
                }));
    }
}
