package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.activity.FeedBackActivity;

public class FeedBackPresenter extends BasePresenter<FeedBackActivity> {
    /**
     * A loading indicator is shown before the request goes out. Only status 200 calls
     * onSubmitSuccess. Any other status produces neither a success call nor an error message.
     */
    public void submitFeedback(String content) {
        view.showDefaultLoading();
        compositeDisposable.a(ApiClient.getService().feedback(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                content)
                .a(new RxErrorTransformer<BaseBean>(view.getApplicationContext()))
                .a(new i.c_2<BaseBean>() {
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
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onSubmitSuccess();
                        }
                    }
                }));
    }
}
