package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MineCenterActivity;

import rx.Observer;

public class MineCenterPresenter extends BasePresenter<MineCenterActivity> {

    /**
     * Unlike the other requests, this one never calls showLoading. onSucceed or onError still runs
     * when the request ends.
     */
    public void refresh() {
        compositeSubscription.add(ApiModel.getInstance()
                .getUnreadMsgCount((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token",""))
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
                        // Only status 200 passes the unread count from data to the view. Other
                        // statuses are ignored here.
                        if (unreadMsgCountBean.getStatus() == 200) {
                            mView.setUnreadCount(unreadMsgCountBean.getData().getUnread());
                        }
                    }
                }));

    }
}
