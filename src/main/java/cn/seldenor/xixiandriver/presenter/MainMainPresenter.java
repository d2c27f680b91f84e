package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TaxiCertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MainMainActivity;

import rx.Observer;

/**
 * Presenter for MainMainActivity. uid and token come from SPUtils, and every subscription is added
 * to compositeSubscription.
 */
public class MainMainPresenter extends BasePresenter<MainMainActivity> {

    /**
     * 获取个人信息接口
     */
    public void reloadData() {
        compositeSubscription.add(ApiModel.getInstance()
                .getpersonalinformation((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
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
                        if (strokeListBean.getStatus() == 200) {
                            mView.onUserInfoLoaded(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * 获取指定业务类型的认证状态
     */
    public void requestCertificationStatus(final String type) {
        // The type string is sent unchanged and passed back to onCertifyStatusLoaded. This lets
        // the view tell which business a result belongs to when several types are requested.
        compositeSubscription.add(ApiModel.getInstance()
                .Authstatus((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""),type)
                .compose(new SchedulerMapTransformer<CertificationstatusBean>(mView.getApplicationContext()))
                .subscribe(new Observer<CertificationstatusBean>() {
                    // Neither overload of requestCertificationStatus notifies the view on completion or
                    // failure. Only a 200 result reaches it.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CertificationstatusBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            mView.onCertifyStatusLoaded(strokeListBean.getData(),type);
                        }
                    }
                }));
    }

    /**
     * 获取出租车认证状态
     */
    public void requestCertificationStatus() {
        // This no-argument overload queries the taxi endpoint instead. It reports through a
        // different onCertifyStatusLoaded overload that takes only the data.
        compositeSubscription.add(ApiModel.getInstance()
                .TaxiAuthstatus((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<TaxiCertificationstatusBean>(mView.getApplicationContext()))
                .subscribe(new Observer<TaxiCertificationstatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TaxiCertificationstatusBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            mView.onCertifyStatusLoaded(strokeListBean.getData());
                        }
                    }
                }));
    }

    /**
     * 获取未读消息数
     */
    public void loadData() {
        compositeSubscription.add(ApiModel.getInstance()
                .getUnreadMsgCount((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<UnreadMsgCountBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UnreadMsgCountBean>() {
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
                    public void onNext(UnreadMsgCountBean unreadMsgCountBean) {
                        if (unreadMsgCountBean.getStatus() == 200) {
                            // On 200, getData() is dereferenced directly, so a response with no
                            // data would throw here.
                            mView.setUnreadCount(unreadMsgCountBean.getData().getUnread());
                        }
                    }
                }));
    }

    /**
     * 获取驶出接口
     */
    public void getDriveOut() {
        compositeSubscription.add(ApiModel.getInstance()
                .DriveOut((int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean strokeListBean) {
                        // Status 103 is treated like 200 and also calls closeActivity.
                        if (strokeListBean.getStatus() == 200
                                || strokeListBean.getStatus() == 103) {
                            mView.closeActivity();
                        }
                    }
                }));
    }
}
