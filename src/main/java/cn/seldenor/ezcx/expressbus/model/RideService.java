/*
 * Declares the Retrofit endpoints for the express and ride order calls used by RideModel. Each
 * method POSTs a RequestBody as the request body to a path relative to the Retrofit base URL and
 * returns an RxJava Observable of the parsed response bean. The bodies are built in RideModel, so
 * the field names each endpoint receives are set there.
 */
package cn.seldenor.ezcx.expressbus.model;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderCompleteInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SendOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.payExpressValetOrderBean;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 有序列车相关接口
 */

public interface RideService {

    /*******获取附近订单*/
    @POST("express/nearbyorder")
    Observable<ExpressbusListBean> getExpressbusList(@Body RequestBody body);

    /*快车派单*/
    @POST("express/sendOrdersTwo")
    Observable<SendOrderBean> sendOrdersTwo(@Body RequestBody body);

    /***快车抢单*/
    @POST("express/competitionorder")
    Observable<GrabOrderBean> grabOrder(@Body RequestBody body);

    /**
     * The only path here under the kuaiche prefix; every other endpoint sits under express or
     * comments.
     */
    @POST("kuaiche/get-stroke-info")
    Observable<OrderCompleteInfoBean> getOrderCompleteInfo(@Body RequestBody body);

    /***确认收款*/
    @POST("express/gathering")
    Observable<GatheringBean> setGathering(@Body RequestBody body);

    /***支付专车价格*/
    @POST("express/valetOrder/payExpressValetOrder")
    Observable<payExpressValetOrderBean> payExpressValetOrder(@Body RequestBody body);

    /**
     * Shares its path with payExpressValetOrder; the same kind of response is parsed into
     * WXPayBean instead.
     */
    @POST("express/valetOrder/payExpressValetOrder")
    Observable<WXPayBean> wxPayExpressValetOrder(@Body RequestBody body);

    /**提交评论*/
    @POST("comments/ordercomments")
    Observable<BaseBean> setEvaluate(@Body RequestBody body);

    /***价格明细*/
    @POST("express/priceDetail")
    Observable<PeiceDetailedBean> pricedetailed(@Body RequestBody body);

    /***取消订单*/
    @POST("express/cancelorder")
    Observable<QuxiaoBean> cancelorder(@Body RequestBody body);

    /**
     * Called by RideModel.getCancelorder2, whose body includes lat and lon.
     */
    @POST("express/cancelOrderNoContact")
    Observable<QuxiaoBean> cancelorder2(@Body RequestBody body);

    /***有序列车 下单*/
    @POST("express/valetOrder/placeOrder")
    Observable<ValetOrderBean> placeOrder(@Body RequestBody body);

}
