/*
 * Sends a new phone number and its verification code, with the stored uid and token, to
 * modifyPhoneNumber and reports back to ModifyPhoneThreeFragment. Neither value is checked here;
 * both go to the server exactly as passed in.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.fragment.ModifyPhoneThreeFragment;

import rx.Observer;

public class ModifyPhoneThreePresenter extends BasePresenter<ModifyPhoneThreeFragment> {
    public ModifyPhoneThreePresenter() {
    }

    /**
     * 修改号码
     *
     * @param psw_2 新手机号码
     * @param code  验证码
     */
    public void changePhoneNumber(String psw_2, String code) {
        // The loading indicator is shown before the request starts. Either onCompleted or onError
        // later calls onSucceed or onError on the fragment.
        mView.showLoading();
        // The parameters are passed to the API in the same order they arrive: the number first,
        // then the code.
        compositeSubscription.add(ApiModel.getInstance().modifyPhoneNumber((int) SPUtils.get(mView.getContext(), "uid", 0)
                , (String) SPUtils.get(mView.getContext(), "token", ""), psw_2, code)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity().getApplicationContext()))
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
                        // A reply with any status other than 200 gives no specific callback, but
                        // the stream still completes and onSucceed runs.
                        if (messagessBean.getStatus() == 200) {
                            mView.onModifyPhoneNumberSuccess();
                        }
                    }
                }));
    }
}
