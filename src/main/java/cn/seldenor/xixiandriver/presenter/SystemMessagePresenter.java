package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.fragment.SystemMessageFragment;

/**
 * Every request here reads uid and token through view.getActivity(), so the fragment must be
 * attached when any of these methods is called.
 */
public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {
    /**
     * page is passed straight to the server. Only a 200 response hands the message data to the
     * view.
     */
    public void loadMessages(int page) {
        view.showLoading();
        compositeDisposable.a(ApiClient.getService().getMessages(
                (int) SpUtils.get(view.getActivity(), "uid", 0),
                (String) SpUtils.get(view.getActivity(), "token", ""),
                page)
                .a(new RxErrorTransformer<MessagessBean>(view.getActivity().getApplicationContext()))
                .a(new i.c_2<MessagessBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(MessagessBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            view.showMessages(messagessBean.getData());
                        }
                    }
                }));
    }

    /**
     * Sends the deleteMessage request for id. On status 200 the row values pos, title, time and
     * isRead go back unchanged to view.reloadMessages. id itself is only sent to the server.
     */
    public void reloadMessages(int pos, int id, String title, long time, int isRead) {
        view.showLoading();
        compositeDisposable.a(ApiClient.getService().deleteMessage(
                (Integer) SpUtils.get(view.getActivity(), "uid", 0),
                (String) SpUtils.get(view.getActivity(), "token", ""),
                id)
                .a(new RxErrorTransformer<BaseBean>(view.getActivity().getApplicationContext()))
                .a(new i.c_2<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.reloadMessages(pos, title, time, isRead);
                        }
                    }
                }));
    }

    /**
     * Sends the readMessage request for id. On status 200 the view is told pos through
     * onMessageDeleted. Other statuses leave the list as it is.
     */
    public void deleteMessage(int pos, int id) {
        view.showLoading();
        compositeDisposable.a(ApiClient.getService().readMessage(
                (int) SpUtils.get(view.getActivity(), "uid", 0),
                (String) SpUtils.get(view.getActivity(), "token", ""),
                id)
                .a(new RxErrorTransformer<BaseBean>(view.getActivity()))
                .a(new i.c_2<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onMessageDeleted(pos);
                        }
                    }
                }));
    }
}
