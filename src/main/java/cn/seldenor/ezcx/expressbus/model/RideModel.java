/*
 * Builds the request payloads for the ride and express-order calls and hands them to the Retrofit
 * interface RideService. Each public method fills an ArrayMap with the user id, the login token
 * and call-specific fields, turns the map into a RequestBody through
 * RequestJsonUtil.getRequestBody, and returns the Observable from the matching RideService method.
 * Nothing is sent when a method returns; the request runs when the caller subscribes. One shared
 * instance comes from getInstance, and BaseApiService supplies the service object from the class
 * that getServiceClass returns.
 */
package cn.seldenor.ezcx.expressbus.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.base.BaseApiService;
import cn.seldenor.ezcx.client.apublic.jiami.RequestJsonUtil;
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

import rx.Observable;

/**
 * 有序列车接口的实现类
 */

public class RideModel extends BaseApiService<RideService, RideModel> {
    /**
     * volatile makes the second null check in getInstance see a fully constructed object written
     * by another thread.
     */
    private static volatile RideModel rideModel;

    private RideModel() {

    }

    public static RideModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (rideModel == null) {
            synchronized (RideModel.class) {
                if (rideModel == null) {
                    rideModel = new RideModel();
                }
            }
        }
        return rideModel;
    }

    @Override
    protected Class<RideService> getServiceClass() {
        return RideService.class;
    }

    /**
     * 获取附近订单列表
     * */
    public Observable<ExpressbusListBean> getExpressbusList(int uid, String sid, String lat, String lon,int page, int count) {
        // A new map is built on each call, so concurrent calls on the shared instance never share
        // payload state.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        // Parameters named sid, here and below, are sent under the key "token".
        map.put("token", sid);
        map.put("lat", lat);
        map.put("lon", lon);
        // The page number goes out under the key "by_no"; count is passed through unchanged.
        map.put("by_no", page);
        map.put("count", count);
        return ((RideService) getService()).getExpressbusList(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<SendOrderBean> sendOrdersTwo(int uid, String token, int type, String lat, String lon,long start_time, long end_time) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("type", type);
        map.put("lat", lat);
        map.put("lon", lon);
        // For type 1 the time window is left out of the body, so start_time and end_time are
        // ignored; any other type, for example 2, sends both longs.
        if(type != 1){  //不是立即派单
            map.put("start_time", start_time);
            map.put("end_time", end_time);
        }
        return ((RideService) getService()).sendOrdersTwo(RequestJsonUtil.getRequestBody(map));
    }

    /***快车抢单*/
    public Observable<GrabOrderBean> grabOrder(int uid, String sid, int order_id, String signin_hardware_id, String signin_imsi, String signin_imei, String address, String lat, String lon) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", sid);
        map.put("order_id", order_id);
        map.put("signin_hardware_id", signin_hardware_id);
        map.put("signin_imsi", signin_imsi);
        map.put("signin_imei", signin_imei);
        // The platform is fixed to "android", and the caller's address and coordinates go under
        // the receive_order_* keys.
        map.put("platform", "android");
        map.put("receive_order_address",address);
        map.put("receive_order_lat",lat);
        map.put("receive_order_lon",lon);
        return ((RideService) getService()).grabOrder(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<OrderCompleteInfoBean> getOrderCompleteInfo(int uid, String sid, int stroke_id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", sid);
        // Sent as stroke_id, whereas setEvaluate sends its stroke_id argument under order_id.
        map.put("stroke_id", stroke_id);
        return ((RideService) getService()).getOrderCompleteInfo(RequestJsonUtil.getRequestBody(map));
    }

    /***确认收款*/
    public Observable<GatheringBean> setGathering(int uid,String token,int order_id,double toll_fee,double luqiao_fee, double parking_fee){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("luqiao_fee", toll_fee);
        map.put("toll_fee", luqiao_fee);
        map.put("parking_fee", parking_fee);
        return ((RideService) getService()).setGathering(RequestJsonUtil.getRequestBody(map));
    }

    /***支付专车价格*/
    public Observable<payExpressValetOrderBean> payExpressValetOrder(int uid, String token, int orderId, int payType) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", orderId);
        map.put("pay_code", payType);
        // There is no coupon parameter; coupon_id is always 0.
        map.put("coupon_id", 0);
        return ((RideService) getService()).payExpressValetOrder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Builds the same body as payExpressValetOrder and posts to the same path; only the response
     * type, WXPayBean, differs.
     */
    public Observable<WXPayBean> wxPayExpressValetOrder(int uid, String token, int order_id, int payType) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("pay_code", payType);
        map.put("coupon_id", 0);
        return ((RideService) getService()).wxPayExpressValetOrder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 服务评价
     */
    public Observable<BaseBean> setEvaluate(int uid, String sid, int stroke_id, int is_driver, int grade, String realcontent, String label)
    {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", sid);
        // The stroke_id argument goes out as order_id and grade as rank.
        map.put("order_id", stroke_id);
        map.put("is_driver", is_driver);
        map.put("rank", grade);
        // Null or empty content and label are left out of the body instead of being sent as empty
        // strings.
        if (!TextUtils.isEmpty(realcontent)) {
            map.put("content", realcontent);
        }
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }

        return ((RideService) getService()).setEvaluate(RequestJsonUtil.getRequestBody(map));
    }

    /***价格明细*/
    public Observable<PeiceDetailedBean> getPricedetailed(int uid, String token, int order_id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        return ((RideService) getService()).pricedetailed(RequestJsonUtil.getRequestBody(map));
    }

    /***取消订单*/
    public Observable<QuxiaoBean> getCancelorder(int uid, String token, int order_id, int is_driver, String note, int is_responsible) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("is_driver", is_driver);
        if(!TextUtils.isEmpty(note)){
            map.put("note", note);
        }
        // is_responsible is sent only when it equals 1; 0 or any other value leaves the key out.
        if (is_responsible == 1) {
            map.put("is_responsible", is_responsible);
        }
        return ((RideService) getService()).cancelorder(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<QuxiaoBean> getCancelorder2(int uid, String token, int order_id, int is_driver, String note, String lat, String lon) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("is_driver", is_driver);
        // Unlike getCancelorder, this body always carries lat and lon and never is_responsible.
        map.put("lat", lat);
        map.put("lon", lon);
        if(!TextUtils.isEmpty(note)){
            map.put("note", note);
        }
        return ((RideService) getService()).cancelorder2(RequestJsonUtil.getRequestBody(map));
    }

    /***有序列车 下单*/
    public Observable<ValetOrderBean> placeOrder(int uid, String token, String origin_lon, String origin_lat, String origin_adcode,String origin_address) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("origin_lon", origin_lon);
        map.put("origin_lat", origin_lat);
        map.put("origin_adcode", origin_adcode);
        map.put("origin_address", origin_address);
        // Origin fields are sent as the strings given, with the platform fixed to "android".
        map.put("platform", "android");
        return ((RideService) getService()).placeOrder(RequestJsonUtil.getRequestBody(map));
    }

}
