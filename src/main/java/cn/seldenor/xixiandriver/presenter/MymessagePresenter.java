/*
 * Serves MessageFragment's message list with three requests: load a page of messages, mark one
 * message as read, and delete one message. Each request reads uid and token from SPUtils through
 * the fragment's activity and adds its subscription to compositeSubscription. Positions and
 * display values are not sent to the server. They are captured by the observers and returned to
 * the fragment in the success callbacks. Systemmessage does not show the loading indicator, while
 * the other two do.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.fragment.MessageFragment;

import rx.Observer;

public class MymessagePresenter extends BasePresenter<MessageFragment> {
    public MymessagePresenter() {
    }

    /**
     * page goes straight to Message. The data reaches onMessageSuccess only on status 200, and
     * onSucceed follows on completion either way.
     */
    public void Systemmessage(int page) {
        // The transformer gets the activity's application context, as readmessage does.
        // deleteMessage passes the activity instead.
        compositeSubscription.add(ApiModel.getInstance().Message((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", ""),page)
                .compose(new SchedulerMapTransformer<MessagessBean>(mView.getActivity().getApplicationContext()))
                .subscribe(new Observer<MessagessBean>() {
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
                    public void onNext(MessagessBean messagessBean) {
                        if (messagessBean.getStatus()==200){
                            mView.onMessageSuccess(messagessBean.getData());
                        }
                    }
                }));
    }
    /**
     * Only message_id is sent. position, title, time and is_read are captured by the observer and
     * passed back unchanged to onReadMessageSuccess after a 200 reply.
     */
    public void readmessage(int position, int message_id, String title, long time, int is_read) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().readmessage((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", ""),message_id)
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
                    public void onNext(BaseBean messagessBean) {
                        if (messagessBean.getStatus()==200){
                            // The fragment receives the values it already held, not values taken
                            // from the server reply.
                            mView.onReadMessageSuccess(position, title, time, is_read);
                        }
                    }
                }));
    }
    /**
     * message_id identifies the message to the server. position is kept only for the
     * deleteMessageSuccess callback.
     */
    public void deleteMessage(int message_id, int position) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().deleteMessage((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", "")
                , message_id)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity()))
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
                    public void onNext(BaseBean strokeListBean) {
                        if (strokeListBean.getStatus() == 200) {
                            // On status 200 the fragment is told which list position was deleted.
                            // Any other status leaves the list as it was, though onSucceed still
                            // runs.
                            mView.deleteMessageSuccess(position);
                        }
                    }
                }));
    }
}
