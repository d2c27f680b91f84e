package cn.seldenor.xixiandriver.presenter;

import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.NewloginAty;

import rx.Observer;

/**
 * Presenter for NewloginAty. It checks a phone number with checkPhone and reports the
 * outcome as a small integer code.
 */
public class NewloginPresenter extends BasePresenter<NewloginAty> {

    public void checkPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        // An 11-character string passes; its content is not checked.
        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().VerificationIsRight(phone)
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
                                // Server statuses map to ObtainSuccess codes as follows: 200 to 1,
                                // 5 to 2, 7 to 3, 137 to 4. Any other status calls nothing from
                                // onNext, and onSucceed still follows from onCompleted.
                                if (baseBean.getStatus() == 200) {
                                    mView.ObtainSuccess(1);
                                } else if (baseBean.getStatus() == 5) {
                                    mView.ObtainSuccess(2);
                                } else  if (baseBean.getStatus() == 7) {
                                    mView.ObtainSuccess(3);
                                }else  if (baseBean.getStatus() == 137) {
                                    mView.ObtainSuccess(4);
                                }
                            }
                        })
        );
    }


}
