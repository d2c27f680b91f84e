/*
 * Retrofit interface for the express endpoints. Each method POSTs a ready-made RequestBody to a
 * path relative to the base URL and returns an RxJava 1 Observable of the parsed response bean.
 * ExpressbusService builds the bodies, and no request is sent until the Observable is subscribed.
 */
package cn.seldenor.ezcx.expressbus.api;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.payExpressValetOrderBean;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ExpressbusApi {

    @POST("express/cancelorder")
    Observable<QuxiaoBean> cancelOrder(
            @Body RequestBody requestBody
    );

    @POST("express/cancelOrderNoContact")
    Observable<QuxiaoBean> cancelOrderNoContact(
            @Body RequestBody requestBody
    );

    /**
     * payExpressValetOrder and payValetOrder post to this same path but parse the reply into
     * different beans, so each caller chooses its result type.
     */
    @POST("express/valetOrder/payExpressValetOrder")
    Observable<WXPayBean> payExpressValetOrder(
            @Body RequestBody requestBody
    );

    @POST("express/priceDetail")
    Observable<PeiceDetailedBean> getPriceDetail(
            @Body RequestBody requestBody
    );

    /**
     * Returns the order list that ExpressbusListAdapter renders row by row.
     */
    @POST("express/nearbyorder")
    Observable<ExpressbusListBean> getNearbyOrders(
            @Body RequestBody requestBody
    );

    @POST("comments/ordercomments")
    Observable<BaseBean> submitComment(
            @Body RequestBody requestBody
    );

    @POST("express/competitionorder")
    Observable<GrabOrderBean> grabOrder(
            @Body RequestBody requestBody
    );

    @POST("express/gathering")
    Observable<GatheringBean> submitGathering(
            @Body RequestBody requestBody
    );

    /**
     * Same endpoint as payExpressValetOrder, parsed as payExpressValetOrderBean instead of
     * WXPayBean.
     */
    @POST("express/valetOrder/payExpressValetOrder")
    Observable<payExpressValetOrderBean> payValetOrder(
            @Body RequestBody requestBody
    );

    @POST("express/valetOrder/placeOrder")
    Observable<ValetOrderBean> placeOrder(
            @Body RequestBody requestBody
    );
}
