/*
 * Validates a bank-card binding form and sends its two server requests: a verification code for a
 * phone number, then the binding itself. Both methods follow one path: check the input, show
 * loading, call ApiModel through SchedulerMapTransformer, and keep the subscription in the
 * presenter's compositeSubscription. The server status in onNext decides the screen's next step,
 * while completion and errors go to onSucceed and onError. mView must be attached before either
 * call, since both the toasts and the requests use it.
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
import cn.seldenor.xixiandriver.ui.activity.AddNewcradAty;

import rx.Observer;

public class AddNewcradPresenter extends BasePresenter<AddNewcradAty> {
    /**
     * 获取验证码
     *
     * @param mobile_phone
     */
    public void sendVerifyCode(String mobile_phone) {
        if (StringUtil.isEmpty(mobile_phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }
        // The length counts characters, not digits, so a 10-character "1380013800" is refused here
        // and never reaches the server.
        if (mobile_phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().ObtainCode(mobile_phone, 4).compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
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
                    public void onNext(BaseBean baseBean) {
                        // Only status 200 starts the countdown, but onCompleted still calls
                        // onSucceed after any status that arrives without an error.
                        if (baseBean.getStatus() == 200) {
                            mView.startCountDown();
                        }
                    }
                }));
    }

    /**
     * 绑定银行卡
     *
     * @param realname
     * @param bank_card
     * @param bank_card_type
     * @param verify_code
     * @param mobile
     * @param city
     * @param lhh
     */
    public void addBankCard(String realname, String bank_card, String bank_card_type, String verify_code, String mobile, String city, String lhh) {
        // The checks run in order and return at the first empty field, so each attempt shows at
        // most one toast; realname and lhh are sent unchecked.
        if (StringUtil.isEmpty(bank_card)) {
            ToastSingleUtil.showShort(mView, R.string.bankcardno_empty);
            return;
        }
        if (StringUtil.isEmpty(bank_card_type)) {
            ToastSingleUtil.showShort(mView, R.string.bankcardtype_empty);
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }
        // The phone number gets the same 11-character rule as in sendVerifyCode.
        if (mobile.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }
        if (StringUtil.isEmpty(verify_code)) {
            ToastSingleUtil.showShort(mView, R.string.yzm_not_empty);
            return;
        }
        if (StringUtil.isEmpty(city)) {
            ToastSingleUtil.showShort(mView, R.string.city_empty);
            return;
        }

        mView.showLoading();
        // uid and token come from SPUtils with defaults 0 and "", and the casts assume those
        // stored types.
        compositeSubscription.add(ApiModel.getInstance().bindbank((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), realname, bank_card, bank_card_type, verify_code, mobile, city, lhh)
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
                    public void onNext(BaseBean baseBean) {
                        // The screen finishes only on status 200; any other status leaves the form
                        // open for another try.
                        if (baseBean.getStatus() == 200) {
                            mView.finishWithToast();
                        }
                    }
                }));
    }
}
