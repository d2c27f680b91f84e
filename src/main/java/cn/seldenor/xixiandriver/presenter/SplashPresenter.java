package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.net.transformer.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.xixiandriver.ui.activity.SplashActivity;

public class SplashPresenter extends BasePresenter<SplashActivity>{
    /**
     * 检查更新
     */
    public void checkUpdate(int edition) {
        compositeDisposable.a(ApiClient.getService().getUpdateInfo(1, 1, edition)
                .a(new RxErrorTransformer<UpdateInfoBean>(view.getApplicationContext()))
                .a(new i.c_2<UpdateInfoBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        view.showNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            view.showUpdateInfo(updateInfoBean.getData());
                        } else if (updateInfoBean.getStatus() == 53) {
                            view.startNavigation();
                        }
                    }
                }));
    }

    /**
     * 加载配置参数
     */
    public void loadConfig() {
        compositeDisposable.a(ApiClient.getService().getConfig()
                .a(new RxErrorTransformer<ConfigBean>(view.getApplicationContext()))
                .a(new i.c_2<ConfigBean>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a(ConfigBean configBean) {
                        if (configBean.getStatus() == 200) {
                            view.saveConfig(configBean.getData());
                        }
                    }
                }));
    }

    /**
     * Sends the stored uid and token. If either was never stored, the literal defaults in the call
     * are sent as they are. Only status 200 updates the user.
     */
    public void loadUserEntry() {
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
                    public void a(Throwable throwable) {
                        view.showNetworkError();
                        throwable.printStackTrace();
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
     * Status 200 saves the ad data from the response. Status 132 clears any promotion saved
     * earlier. Every other status keeps the previous promotion untouched.
     */
    public void loadAd() {
        compositeDisposable.a(ApiClient.getService().getTopPromote(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .a(new RxErrorTransformer<TopromoteBean>(view.getApplicationContext()))
                .a(new i.c_2<TopromoteBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        view.showNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a(TopromoteBean topromoteBean) {
                        if (topromoteBean.getStatus() == 200) {
                            view.saveTopPromote(topromoteBean.getData().getAd_data());
                        } else if (topromoteBean.getStatus() == 132) {
                            view.clearTopPromote();
                        }
                    }
                }));
    }

    /**
     * Only the service ID from the response reaches the view, through checkServiceType. It is not
     * called when the status is anything other than 200.
     */
    public void loadServiceType() {
        compositeDisposable.a(ApiClient.getService().getServiceType(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .a(new RxErrorTransformer<ServiceTypeIdBean>(view.getApplicationContext()))
                .a(new i.c_2<ServiceTypeIdBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        view.showNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a(ServiceTypeIdBean serviceTypeIdBean) {
                        if (serviceTypeIdBean.getStatus() == 200) {
                            view.checkServiceType(serviceTypeIdBean.getData().getServiceID());
                        }
                    }
                })
        );
    }
}
