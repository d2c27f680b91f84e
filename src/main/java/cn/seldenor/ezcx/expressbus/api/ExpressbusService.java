/*
 * A singleton facade over ExpressbusApi. Each public method puts uid, token and its own fields
 * into an ArrayMap, turns the map into a request body with RequestEncryptor.buildRequestBody, and
 * returns the Retrofit Observable without subscribing. Optional fields such as note, content,
 * label and is_responsible are added only when present or set, so the server sees them absent
 * rather than empty. getServiceClass names the Retrofit interface this service is built on.
 */
package cn.seldenor.ezcx.expressbus.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.base.BaseApiService;
import cn.seldenor.ezcx.client.apublic.crypto.RequestEncryptor;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.payExpressValetOrderBean;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;

import rx.Observable;

public class ExpressbusService extends BaseApiService <ExpressbusApi, ExpressbusService> {

    /**
     * volatile is required for the double-checked locking below, so a thread never sees a
     * half-built instance through this field.
     */
    private volatile static ExpressbusService instance;

    /**
     * The private constructor makes getInstance the only way to get an instance.
     */
    private ExpressbusService() {

    }

    /**
     * 单例模式
     */
    public static ExpressbusService getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ExpressbusService.class) {
                if (instance == null) {
                    instance = new ExpressbusService();
                }
            }
        }
        return instance;
    }
    @Override
    protected Class<ExpressbusApi> getServiceClass() {
        return ExpressbusApi.class;
    }

    /**
     * 获取附近订单列表
     */
    public Observable<ExpressbusListBean> getNearbyOrders(int uid, String token, String lat, String lon, int by_no, int count) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // Coordinates are passed as strings exactly as the caller formats them.
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("by_no", by_no);
        params.put("count", count);
        return getService().getNearbyOrders(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * Posts to the same path as payValetOrder with the same fields, but the result is parsed as
     * WXPayBean; coupon_id is always 0.
     */
    public Observable<WXPayBean> createPayOrder(int uid, String token, int order_id, int pay_code) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        params.put("pay_code", pay_code);
        params.put("coupon_id", 0);
        return getService().payExpressValetOrder(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 抢单
     */
    public Observable<GrabOrderBean> grabOrder(int uid, String token, int orderId, String signinHardwareId,
                                     String signinImsi, String signinImei,String receive_order_address,String receive_order_lat,String receive_order_lon){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id",orderId);
        params.put("signin_hardware_id", signinHardwareId);
        params.put("signin_imsi", signinImsi);
        params.put("signin_imei", signinImei);
        // platform is fixed to "android", unlike the device identifiers, which come from the
        // caller.
        params.put("platform","android");
        params.put("receive_order_address",receive_order_address);
        params.put("receive_order_lat",receive_order_lat);
        params.put("receive_order_lon",receive_order_lon);
        return getService().grabOrder(RequestEncryptor.buildRequestBody(params));

    }

    /**
     * 无法联系时取消订单
     */
    public Observable<QuxiaoBean> cancelOrderNoContact(int uid, String token, int order_id, int is_driver, String note,String lat ,String lon) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        params.put("is_driver", is_driver);
        params.put("lat", lat);
        params.put("lon", lon);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the note key out.
        if (!TextUtils.isEmpty(note))
            params.put("note", note);
        return getService().cancelOrderNoContact(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 取消订单
     */
    public Observable<QuxiaoBean> cancelOrder(int uid, String token, int order_id, int is_driver, String note,int is_responsible) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        params.put("is_driver", is_driver);
        if (!TextUtils.isEmpty(note))
            params.put("note", note);

        // is_responsible is sent only when it equals 1; any other value omits the key.
        if (is_responsible == 1){
            params.put("is_responsible", is_responsible);
        }
        return getService().cancelOrder(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 获取价格详情
     */
    public Observable<PeiceDetailedBean> getPriceDetail(int uid, String token, int order_id) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        return getService().getPriceDetail(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 提交订单评论
     */
    public Observable<BaseBean> submitComment(int uid, String token, int order_id,int is_driver, int rank, String content, String label) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        params.put("is_driver", is_driver);
        params.put("rank", rank);
        // rank is always sent, but content and label are each omitted when null or empty.
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        if (!TextUtils.isEmpty(label))
            params.put("label", label);
        return getService().submitComment(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 支付代客下单所需接口
     */
    public Observable<payExpressValetOrderBean> payValetOrder(int uid, String token, int order_id,
                                                              int pay_code) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", order_id);
        params.put("pay_code", pay_code);
        // coupon_id is always 0 here, whatever the caller passes.
        params.put("coupon_id", 0);
        return getService().payValetOrder(RequestEncryptor.buildRequestBody(params));
    }

    /**
     * 提交收款费用
     */
    public Observable<GatheringBean> submitGathering(int uid, String token, int orderId,double luqiaoFee, double tollFee, double parkingFee){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id",orderId);
        // All three fees are always sent as doubles, including 0.0, so the server gets every key.
        params.put("luqiao_fee",luqiaoFee);
        params.put("toll_fee",tollFee);
        params.put("parking_fee",parkingFee);
        return getService().submitGathering(RequestEncryptor.buildRequestBody(params));
    }


    /**
     * 代客下单
     */
    public Observable<ValetOrderBean> placeOrder(int uid, String token, String origin_lon, String origin_lat,
                                     String origin_adcode,String origin_address){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("origin_lon", origin_lon);
        params.put("origin_lat", origin_lat);
        params.put("origin_adcode", origin_adcode);
        params.put("origin_address", origin_address);
        // Like grabOrder, this call tags the request with the fixed platform "android".
        params.put("platform","android");
        return getService().placeOrder(RequestEncryptor.buildRequestBody(params));
    }
}
