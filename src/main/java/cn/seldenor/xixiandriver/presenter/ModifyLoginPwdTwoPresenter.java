/*
 * Checks a new login password and a verification code typed into ModifyLoginPwdTwoFragment, then
 * sends both to changeLoginPassword along with the uid and token stored in SPUtils. Each failed
 * check shows one short toast and returns before any request is made, so only the first problem is
 * reported. The request's subscription is added to the presenter's compositeSubscription. The
 * fragment learns the outcome through onChangeLoginPasswordSuccess, onSucceed or onError.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.fragment.ModifyLoginPwdTwoFragment;

import rx.Observer;

public class ModifyLoginPwdTwoPresenter extends BasePresenter<ModifyLoginPwdTwoFragment> {
    public ModifyLoginPwdTwoPresenter() {
    }

    /**
     * 修改密码
     *
     * @param code             验证码
     * @param new_login_psw    新密码
     */
    public void changeLoginPassword(String code, String new_login_psw) {
        // The checks run in a fixed order: empty password, length, character rule, then empty
        // code. A blank code with a bad password therefore reports only the password problem.
        if (StringUtil.isEmpty(new_login_psw)) {
            ToastSingleUtil.showShort(mView.getActivity(), R.string.newpass_not_empty);
            return;
        }
        // The length must be 8 to 16 inclusive. A 7-character password stops here, while 8 or 16
        // characters go on to checkPwd.
        if (new_login_psw.length() < 8 || new_login_psw.length() > 16) {
            ToastSingleUtil.showShort(mView.getActivity(), R.string.psw_right);
            return;
        }
        if (!StringUtil.checkPwd(new_login_psw)) {
            ToastSingleUtil.showShort(mView.getActivity(), R.string.psw_right2);
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastSingleUtil.showShort(mView.getActivity(), R.string.yzm_not_empty);
            return;
        }
        // The loading indicator appears only after every check has passed, so rejected input never
        // shows it.
        mView.showLoading();
        // uid and token are read at call time, with 0 and an empty string passed as the defaults.
        compositeSubscription.add(ApiModel.getInstance().changeLoginPassword((int) SPUtils.get(mView.getContext(), "uid", 0)
                , (String) SPUtils.get(mView.getContext(), "token", ""), code, new_login_psw)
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
                    public void onNext(BaseBean bankList) {
                        // Only status 200 reaches the success callback. Any other status is
                        // ignored here, yet onCompleted still calls onSucceed afterwards.
                        if (bankList.getStatus() == 200) {
                            mView.onChangeLoginPasswordSuccess();
                        }
                    }
                }));
    }
}
