/*
 * Loads the data for the intercity bus screen: the shifts for a start date, the driver's personal
 * information and the unread message count. The three methods share no state but the
 * compositeSubscription they add to, so they can be called in any order. Each request sends the
 * stored uid and token and forwards its payload to its own view method only when the response
 * status is 200. Nothing here cancels an earlier request, so repeated calls can leave several
 * requests of the same kind in flight.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityBusShift;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;

import rx.Observer;

/**
 * All three loads report through the same onSucceed and onError hooks. From those
 * calls alone the view cannot tell which request finished or failed. None of them shows a loading
 * indicator first.
 */
public class InterCityBusPresenter extends BasePresenter<InterCityBusAty> {
    /**
     * start_date is sent exactly as given; nothing here formats or checks it.
     */
    public void loadShifts(String start_date) {
        compositeSubscription.add(ApiModel.getInstance().getInterCityBusShift(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                start_date)
                .compose(new SchedulerMapTransformer<InterCityBusShift>(mView.getApplicationContext()))
                .subscribe(new Observer<InterCityBusShift>() {
                    @Override
                    public void onCompleted() {
                        // This runs after onNext even for a non-200 status, so onSucceed alone
                        // does not mean any shifts were shown.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(InterCityBusShift interCityBusShift) {
                        if (interCityBusShift.getStatus() == 200) {
                            // Whatever the response carries as data is handed on whole, without
                            // filtering.
                            mView.showShifts(interCityBusShift.getData());
                        }
                    }
                }));
    }

    /**
     * This sends the same getpersonalinformation request as SplashPresenter.loadUserInfo, but the
     * data goes to updateUser rather than saveUserEntry.
     */
    public void loadDriverEntry() {
        compositeSubscription.add(ApiModel.getInstance().getpersonalinformation(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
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
                    public void onNext(UserEntry userEntry) {
                        if (userEntry.getStatus() == 200) {
                            // The user data replaces nothing here; what updateUser does with it is
                            // up to the view.
                            mView.updateUser(userEntry.getData());
                        }
                    }
                }));
    }

    /**
     * The count is read through getData().getUnread(), so a 200 response must carry data.
     */
    public void loadUnreadCount() {
        compositeSubscription.add(ApiModel.getInstance().getUnreadMsgCount(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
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
                            // For a non-200 status setUnreadCount is not called, and the view
                            // keeps whatever count it last had.
                            mView.setUnreadCount(unreadMsgCountBean.getData().getUnread());
                        }
                    }
                })
        );
    }
}
