/*
 * Sends a profile update (nickname and avatar) for the stored user and reports the result to
 * PersonalInfoActivity. Loading is shown before the request and ends through the view's onSucceed
 * or onError. A 200 response also shows a success toast and hands the returned user data, with the
 * caller's type, to the view.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.PersonalInfoActivity;

import rx.Observer;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoActivity> {
    /**
     * type is not sent to the server; it is only passed back to onGetpersonalinformationSuccess
     * along with the returned data.
     */
    public void getPersonalinformation(final int type, String nickname, String avatar) {
        mView.showLoading();
        // uid and token come from SPUtils with 0 and "" as the defaults passed.
        compositeSubscription.add(ApiModel.getInstance().getUpdatepresonnal((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""), nickname, avatar)
                .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                .subscribe(new Observer<UserEntry>() {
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
                    public void onNext(UserEntry strokeListBean) {
                        // Any other status produces no toast and no data callback; the view hears
                        // only onSucceed or onError.
                        if (strokeListBean.getStatus() == 200) {
                            ToastSingleUtil.showShort(mView, R.string.modify_success);
                            mView.onGetpersonalinformationSuccess(type,strokeListBean.getData());
                        }
                    }
                }));
    }

}
