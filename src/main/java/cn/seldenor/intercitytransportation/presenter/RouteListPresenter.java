package cn.seldenor.intercitytransportation.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.data.api.ApiClient;
import cn.seldenor.ezcx.client.apublic.common.transform.RxErrorTransformer;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.ezcx.client.apublic.utils.SpUtils;
import cn.seldenor.intercitytransportation.ui.RouteListAty;

/**
 * Presenter behind RouteListAty. It loads the routes for the given userType using the stored uid
 * and token.
 */
public class RouteListPresenter extends BasePresenter<RouteListAty> {

    //路线列表
    public void loadRouteList(int userType) {
        view.showDefaultLoading();
        rxManager.add(ApiClient.getService().getRouteList(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                userType)
                .a(new RxErrorTransformer(view.getApplicationContext()))
                .a(new i.c_2<IntercityRouteListBean>() {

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
                    public void a(IntercityRouteListBean intercityRouteListBean) {
                        // A non-200 status is dropped silently, so the screen keeps whatever
                        // routes it already shows.
                        if (intercityRouteListBean.getStatus() == 200) {
                            view.showRoutes(intercityRouteListBean.getData());
                        }
                    }
                }));
    }
}
