package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityBusShift;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;

/**
 * All three loads report through the same onRequestFinished and showNetworkError hooks. From those
 * calls alone the view cannot tell which request finished or failed. None of them shows a loading
 * indicator first.
 */
public class InterCityBusPresenter extends BasePresenter<InterCityBusAty> {
    /**
     * start_date is forwarded as given, with no formatting or check here. Shift data reaches the
     * view only on status 200.
     */
    public void loadShifts(String start_date) {
        compositeDisposable.a(ApiClient.getService().getShifts(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                start_date)
                .a(new RxErrorTransformer<InterCityBusShift>(view.getApplicationContext()))
                .a(new i.c_2<InterCityBusShift>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(InterCityBusShift interCityBusShift) {
                        if (interCityBusShift.getStatus() == 200) {
                            view.showShifts(interCityBusShift.getData());
                        }
                    }
                }));
    }

    /**
     * Makes the same request as the splash screen's user load, with the same uid and token
     * defaults. The result goes to this screen's updateUser.
     */
    public void loadDriverEntry() {
        compositeDisposable.a(ApiClient.getService().getUserEntry(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .a(new RxErrorTransformer<UserEntry>(view.getApplicationContext()))
                .a(new i.c_2<UserEntry>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(UserEntry userEntry) {
                        if (userEntry.getStatus() == 200) {
                            view.updateUser(userEntry.getData());
                        }
                    }
                }));
    }

    /**
     * Only the unread number from the response is passed on. On any status other than 200,
     * setUnreadCount is not called.
     */
    public void loadUnreadCount() {
        compositeDisposable.a(ApiClient.getService().getUnreadCount(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .a(new RxErrorTransformer<UnreadMsgCountBean>(view.getApplicationContext()))
                .a(new i.c_2<UnreadMsgCountBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(UnreadMsgCountBean unreadMsgCountBean) {
                        if (unreadMsgCountBean.getStatus() == 200) {
                            view.setUnreadCount(unreadMsgCountBean.getData().getUnread());
                        }
                    }
                })
        );
    }
}
