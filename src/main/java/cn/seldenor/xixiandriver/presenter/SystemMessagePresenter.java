/*
 * Backs the system message list: loading a page of messages, marking one as read and deleting one.
 * Each of the three shows the loading indicator first, calls hideLoading on completion and
 * showError on failure. Results pass to the fragment only for a 200 status. The fragment's
 * activity supplies the context for the stored uid and token, so every call needs the fragment
 * attached, since getActivity() is null otherwise.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.fragment.SystemMessageFragment;

import rx.Observer;

public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {
    /**
     * page is forwarded unchanged, and that page's data is handed to showMessages as received.
     */
    public void loadMessages(int page) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().Message(
                (int) SPUtils.get(mView.getActivity(), "uid", 0),
                (String) SPUtils.get(mView.getActivity(), "token", ""),
                page)
                .compose(new SchedulerMapTransformer<MessagessBean>(mView.getActivity().getApplicationContext()))
                .subscribe(new Observer<MessagessBean>() {
                    @Override
                    public void onCompleted() {
                        // hideLoading runs after onNext for any status, so a non-200 answer just
                        // clears the indicator with nothing shown.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure showError is called and hideLoading is not, so the indicator
                        // is left to the view on this path.
                        mView.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessagessBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.showMessages(messagessBean.getData());
                        }
                    }
                }));
    }

    /**
     * Sends the readmessage (mark as read) request for id. On status 200 the row values pos, title, time and
     * isRead go back unchanged to view.reloadMessages. id itself is only sent to the server.
     */
    public void reloadMessages(int pos, int id, String title, long time, int isRead) {
        mView.showLoading();
        // The uid is cast to Integer and unboxed when passed on, which has the same effect as the
        // int casts in the other methods.
        compositeSubscription.add(ApiModel.getInstance().readmessage(
                (Integer) SPUtils.get(mView.getActivity(), "uid", 0),
                (String) SPUtils.get(mView.getActivity(), "token", ""),
                id)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity().getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // pos, title, time and isRead are captured by the anonymous Observer,
                            // so they must stay effectively final in this method.
                            mView.reloadMessages(pos, title, time, isRead);
                        }
                    }
                }));
    }

    /**
     * Sends the deleteMessage request for id. On status 200 the view is told pos through
     * onMessageDeleted. Other statuses leave the list as it is.
     */
    public void deleteMessage(int pos, int id) {
        mView.showLoading();
        // id names the message on the server while pos is kept only for the view, so the caller
        // must pass a pair that belongs to the same row.
        compositeSubscription.add(ApiModel.getInstance().deleteMessage(
                (int) SPUtils.get(mView.getActivity(), "uid", 0),
                (String) SPUtils.get(mView.getActivity(), "token", ""),
                id)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onMessageDeleted(pos);
                        }
                    }
                }));
    }
}
