/*
 * Declares the server endpoints as a Retrofit interface: each method names a path relative to the
 * base URL the Retrofit instance is built with, and Retrofit generates the implementation. Every
 * method except getRecommendShare sends a POST whose body is the RequestBody passed in unchanged,
 * such as one from RequestEncryptor.buildRequestBody, so encryption or plain JSON is decided
 * before the call. Each returns an RxJava Observable of the declared bean; each subscription
 * starts a new request, and network or non-2xx HTTP errors arrive through onError rather than as a
 * bean.
 */
package cn.seldenor.ezcx.client.apublic.data.api;

import cn.seldenor.ezcx.client.apublic.model.entity.AcceptorderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AccreditBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthinfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BankBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigEntity;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverAssessInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverEvaluationPassengersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverQrCodeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ExpressMycarBean;
import cn.seldenor.ezcx.client.apublic.model.entity.HeatmapBean;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityBusShift;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityRouteDetailed;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityTransportionBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityBusOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityGrabOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.IntercityRouteListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderLocationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderModeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.RecommendBean;
import cn.seldenor.ezcx.client.apublic.model.entity.RelanameAuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StopOrContinueJoinBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeEntity;
import cn.seldenor.ezcx.client.apublic.model.entity.SystemconfigurationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnRegisterUserBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnderwayStrokeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.model.entity.rdersModeBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

    /**
     * Posts to user/personalinformation and emits one UserEntry, the same type the login,
     * password-reset and profile-edit endpoints return.
     */
    @POST("user/personalinformation")
    Observable<UserEntry> getPersonalInformation(@Body RequestBody requestBody);

    /**
     * Emits only a BaseBean, so no user data comes back; nothing is sent until the Observable is
     * subscribed.
     */
    @POST("user/signout")
    Observable<BaseBean> signOut(@Body RequestBody requestBody);

    /**
     * Posts to user/is_reg; the answer comes back in the generic BaseBean rather than a dedicated
     * type.
     */
    @POST("user/is_reg")
    Observable<BaseBean> checkRegistered(@Body RequestBody requestBody);

    /**
     * sendVerifyCode and sendVerifyCodeByUid hit separate paths with the same BaseBean response;
     * how the user is identified lies only in the body the caller builds.
     */
    @POST("user/sendverifycode")
    Observable<BaseBean> sendVerifyCode(@Body RequestBody requestBody);

    /**
     * The by-uid path suffix is the only difference Retrofit sees from sendVerifyCode.
     */
    @POST("user/sendverifycodebyuid")
    Observable<BaseBean> sendVerifyCodeByUid(@Body RequestBody requestBody);

    /**
     * Posts to user/verifycodelogin and emits a UserEntry, the same shape signIn returns, so both
     * login paths can share response handling.
     */
    @POST("user/verifycodelogin")
    Observable<UserEntry> loginByVerifyCode(@Body RequestBody requestBody);

    /**
     * user/judge_code yields only a BaseBean; a transport or HTTP failure reaches the subscriber
     * through onError instead.
     */
    @POST("user/judge_code")
    Observable<BaseBean> judgeCode(@Body RequestBody requestBody);

    /**
     * The body passes through unchanged, so any encryption must already be applied by the caller.
     */
    @POST("user/changemobile")
    Observable<BaseBean> changeMobile(@Body RequestBody requestBody);

    /**
     * The parameter named jsonMediaType is the request body itself, as in several methods below;
     * the response decodes into UnRegisterUserBean.
     */
    @POST("user/cancelAccount")
    Observable<UnRegisterUserBean> cancelAccount(@Body RequestBody jsonMediaType);

    /**
     * Returns a UserEntry, unlike changePassword further down, which posts to user/changepassword
     * and emits only a BaseBean.
     */
    @POST("user/set_password")
    Observable<UserEntry> setPassword(@Body RequestBody jsonMediaType);

    /**
     * 设置常用地址
     */
    @POST("user/setcommonaddress")
    Observable<BaseBean> setCommonAddress(@Body RequestBody requestBody);

    /**
     * 编辑个人资料
     */
    @POST("user/editprofile")
    Observable<UserEntry> editProfile(@Body RequestBody requestBody);

    /**
     * 获取认证信息
     */
    @POST("bind/authinfo")
    Observable<AuthinfoBean> getAuthInfo(@Body RequestBody requestBody);

    /**
     * Posts to bind/del_bind, the same bind/ prefix as getAuthInfo, bindAccount and the two
     * putmoney paths, and emits a BaseBean.
     */
    @POST("bind/del_bind")
    Observable<BaseBean> deleteBinding(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @POST("user/changepassword")
    Observable<BaseBean> changePassword(@Body RequestBody requestBody);

    /**
     * 上车点备注
     */
    @POST("express/setSendOrderLocation")
    Observable<BaseBean> setSendOrderLocation(@Body RequestBody requestBody);

    /**
     * Read side of setSendOrderLocation: same express/ prefix, decoded into OrderLocationBean.
     */
    @POST("express/getSendOrderLocation")
    Observable<OrderLocationBean> getSendOrderLocation(@Body RequestBody requestBody);

    /**
     * Third of the send-order-location paths; like the set call it emits only a BaseBean.
     */
    @POST("express/deleteSendOrderLocation")
    Observable<BaseBean> deleteSendOrderLocation(@Body RequestBody requestBody);

    /**
     * 查询版本更新
     */
    @POST("version/checkUpdate")
    Observable<UpdateInfoBean> checkUpdate(@Body RequestBody requestBody);

    /**
     * 登录
     */
    @POST("user/signin")
    Observable<UserEntry> signIn(@Body RequestBody requestBody);

    /**
     * 忘记密码
     */
    @POST("user/forgetpassword")
    Observable<UserEntry> forgetPassword(@Body RequestBody requestBody);

    /**
     * 获取当前用户的账户流水明细信息
     */
    @POST("user/accountdetails")
    Observable<TransactionRecordBean> getAccountDetails(@Body RequestBody requestBody);

    /**
     * 绑定银行卡
     */
    @POST("bankcard/bindbankcard")
    Observable<BaseBean> bindBankCard(@Body RequestBody requestBody);

    /**
     * 获取银行卡列表
     */
    @POST("bankcard/bankcardlists")
    Observable<BankBean> getBankCardList(@Body RequestBody requestBody);

    /**
     * 删除银行卡
     */
    @POST("bankcard/deletecard")
    Observable<BaseBean> deleteBankCard(@Body RequestBody requestBody);

    /**
     * 申请提现
     */
    @POST("withdraw/applywithdraw")
    Observable<BaseBean> applyWithdraw(@Body RequestBody requestBody);

    /**
     * Posts to config/valuationStatic yet decodes into the generic BaseBean, unlike the other
     * config/ paths, which each have their own bean.
     */
    @POST("config/valuationStatic")
    Observable<BaseBean> getValuationStatic(@Body RequestBody requestBody);

    /**
     * 获取系统配置
     */
    @POST("config/systemconfiguration")
    Observable<SystemconfigurationBean> getSystemConfiguration(@Body RequestBody requestBody);

    /**
     * 获取redis配置
     */
    @POST("config/redisConfiguration")
    Observable<ConfigEntity> getRedisConfiguration(@Body RequestBody requestBody);

    /**
     * 意见反馈
     */
    @POST("feedback/feedback")
    Observable<BaseBean> submitFeedback(@Body RequestBody requestBody);

    /**
     * 订单热度
     */
    @POST("order/coverage")
    Observable<HeatmapBean> getCoverageHeatmap(@Body RequestBody requestBody);

    /**
     * The path carries a V2 suffix, as does examinePassengeEvaluateV2 below; editing either string
     * changes which server route is called.
     */
    @POST("driverAssess/driverAssessInfoV2")
    Observable<DriverAssessInfoBean> getDriverAssessInfo(@Body RequestBody requestBody);

    /**
     * 消息列表
     */
    @POST("message/messagelists")
    Observable<MessagessBean> getMessageList(@Body RequestBody requestBody);

    /**
     * 查看乘客评价内容
     */
    @POST("driverAssess/examinePassengeEvaluateV2")
    Observable<DriverEvaluationPassengersBean> getPassengerEvaluations(@Body RequestBody requestBody);

    /**
     * 查看消息未读总数
     */
    @POST("message/unreadcount")
    Observable<UnreadMsgCountBean> getUnreadCount(@Body RequestBody requestBody);

    /**
     * 阅读消息单条
     */
    @POST("message/signread")
    Observable<BaseBean> markMessageAsRead(@Body RequestBody requestBody);

    /**
     * 删除消息
     */
    @POST("message/deletemessage")
    Observable<BaseBean> deleteMessage(@Body RequestBody requestBody);


    /**
     * reportComplaint and reportIssue both post to report/report with a BaseBean result, so the
     * server can tell them apart only by body content.
     */
    @POST("report/report")
    Observable<BaseBean> reportComplaint(@Body RequestBody requestBody);

    /**
     * 投诉上报
     */
    @POST("report/report")
    Observable<BaseBean> reportIssue(@Body RequestBody requestBody);

    /**
     * 服务类型
     */
    @POST("service/serviceTypeId")
    Observable<ServiceTypeIdBean> getServiceTypeId(@Body RequestBody requestBody);

    /**
     * 邀请好友
     */
    @POST("content/get_extension")
    Observable<TopromoteBean> getExtension(@Body RequestBody requestBody);

    /**
     * 品牌
     */
    @POST("car/vehiclebrandtwo")
    Observable<CartypeBean> getVehicleBrands(@Body RequestBody requestBody);

    /**
     * 车型
     */
    @POST("car/vehiclemodeltwo")
    Observable<CartypeBean> getVehicleModels(@Body RequestBody requestBody);

    /**
     * 增加车辆
     */
    @POST("car/addCar")
    Observable<AuthBean> addCar(@Body RequestBody requestBody);

    /**
     * express/carpoolingSwitch emits a StopOrContinueJoinBean, a response type no other method
     * here uses.
     */
    @POST("express/carpoolingSwitch")
    Observable<StopOrContinueJoinBean> switchCarpooling(@Body RequestBody requestBody);

    /**
     * user/orderReceivingMode and express/setOrdersMode below are different routes that decode
     * into different beans, OrderModeBean and rdersModeBean.
     */
    @POST("user/orderReceivingMode")
    Observable<OrderModeBean> setOrderReceivingMode(@Body RequestBody requestBody);

    /**
     * Posts to bind/bind_account and decodes the reply into AccreditBean.
     */
    @POST("bind/bind_account")
    Observable<AccreditBean> bindAccount(@Body RequestBody requestBody);

    /**
     * Same body type as every POST here; only the path and the response bean set it apart from
     * setOrderReceivingMode.
     */
    @POST("express/setOrdersMode")
    Observable<rdersModeBean> setOrdersMode(@Body RequestBody requestBody);

    /**
     * Posts to user/autonym and decodes the reply into RelanameAuthBean.
     */
    @POST("user/autonym")
    Observable<RelanameAuthBean> getRealNameAuth(@Body RequestBody requestBody);

    /**
     * Shares CertificationstatusBean with getExpressCertifyStatus, so one handler can read either
     * status response.
     */
    @POST("tailoredTaxi/tailoredTaxiCertifyStatus")
    Observable<CertificationstatusBean> getTailoredTaxiCertifyStatus(@Body RequestBody requestBody);

    /**
     * 定制出租认证第一步
     */
    @POST("tailoredTaxi/tailoredTaxiCertifyOne")
    Observable<AuthBean> certifyTailoredTaxiStepOne(@Body RequestBody requestBody);

    /**
     * 定制出租车认证第二步
     */
    @POST("tailoredTaxi/tailoredTaxiCertifyTwo")
    Observable<AuthBean> certifyTailoredTaxiStepTwo(@Body RequestBody requestBody);

    /**
     * express我的车辆
     */
    @POST("car/myCarList")
    Observable<ExpressMycarBean> getMyCarList(@Body RequestBody requestBody);

    /**
     * 认证快车第一步认证
     */
    @POST("express/expresscertifyone")
    Observable<AuthBean> certifyExpressStepOne(@Body RequestBody requestBody);

    /**
     * 认证快车第二步认证
     */
    @POST("express/expresscertifytwo")
    Observable<AuthBean> certifyExpressStepTwo(@Body RequestBody requestBody);

    /**
     * 获取快车认证状态
     */
    @POST("express/expresscertifystatus")
    Observable<CertificationstatusBean> getExpressCertifyStatus(@Body RequestBody requestBody);

    /**
     * 专车.约车列表
     */
    @POST("express/bookingOrderList")
    Observable<AppointmentBean> getExpressBookingOrderList(@Body RequestBody requestBody);

    /**
     * 获取行程内订单
     */
    @POST("order/driverUnderwayStroke")
    Observable<UnderwayStrokeBean> getDriverUnderwayStroke(@Body RequestBody requestBody);

    /**
     * 定制出租.约车列表
     */
    @POST("tailoredTaxi/bookingOrderList")
    Observable<AppointmentBean> getTailoredBookingOrderList(@Body RequestBody requestBody);

    /**
     * 出租车.约车列表
     */
    @POST("taxi/bookingOrderList")
    Observable<AppointmentBean> getTaxiBookingOrderList(@Body RequestBody requestBody);

    /**
     * express/strokelist decodes into StrokeEntity, while getExpressStrokeDetails right after
     * decodes express/strokedetails into PassengerListBean.
     */
    @POST("express/strokelist")
    Observable<StrokeEntity> getExpressStrokeList(@Body RequestBody requestBody);

    /**
     * 乘客乘车详情
     */
    @POST("express/strokedetails")
    Observable<PassengerListBean> getExpressStrokeDetails(@Body RequestBody requestBody);

    /**
     * 专车从点出发
     */
    @POST("express/dispatchvehicle")
    Observable<AcceptorderBean> dispatchVehicle(@Body RequestBody requestBody);

    /**
     * 设置车内座位
     */
    @POST("express/seatincoach")
    Observable<BaseBean> setSeatInCoach(@Body RequestBody requestBody);

    /**
     * Unlike cancelTaxiOrder and cancelTailoredOrder, which decode into BaseBean, this express
     * cancel decodes into QuxiaoBean.
     */
    @POST("express/cancelorder")
    Observable<QuxiaoBean> cancelExpressOrder(@Body RequestBody requestBody);

    /**
     * 取消出租车订单
     */
    @POST("taxi/cancelOrderTwo")
    Observable<BaseBean> cancelTaxiOrder(@Body RequestBody requestBody);

    /**
     * 取消定制出租订单
     */
    @POST("tailoredTaxi/cancelOrderTwo")
    Observable<BaseBean> cancelTailoredOrder(@Body RequestBody requestBody);

    /**
     * 到达出发地
     */
    @POST("express/arriveorigin")
    Observable<BaseBean> arriveOrigin(@Body RequestBody requestBody);

    /**
     * 乘客上车
     */
    @POST("express/passengerGetOn")
    Observable<BaseBean> passengerGetOn(@Body RequestBody requestBody);

    /**
     * 到达目的地
     */
    @POST("express/arrivedestination")
    Observable<BaseBean> arriveDestination(@Body RequestBody requestBody);

    /**
     * 获取二维码
     */
    @POST("scan/getDriverQrcodeToApp")
    Observable<DriverQrCodeBean> getDriverQrCode(@Body RequestBody requestBody);

    /**
     * Posts to scan/quickDriveOut, the same scan/ prefix as getDriverQrCode, and emits a BaseBean.
     */
    @POST("scan/quickDriveOut")
    Observable<BaseBean> quickDriveOut(@Body RequestBody requestBody);

    /**
     * The only GET and the only method without a parameter: no body is sent, and
     * config/recommend/share is requested as is.
     */
    @GET("config/recommend/share")
    Observable<RecommendBean> getRecommendShare();

    /**
     * 获取系统设置
     */
    @POST("config/systemSettings")
    Observable<ConfigBean> getSystemSettings(@Body RequestBody request);

    /**
     * putMoney and the following method post to separate bind/ paths but both decode into PayBean.
     */
    @POST("bind/putmoney")
    Observable<PayBean> putMoney(@Body RequestBody request);

    @POST("bind/wx_putmoney")
    Observable<PayBean> putMoneyByWeChat(@Body RequestBody body);

    /**
     * 城际拼车或者预约接单列表
     */
    @POST("interCityBus/orderShuttleStrokeList")
    public Observable<IntercityRouteListBean> getShuttleStrokeList(@Body RequestBody jsonMediaType);


    /**
     * 预约接单详情||进行中订单详情
     */
    @POST("interCityBus/orderShuttleStrokedetails")
    public Observable<InterCityRouteDetailed> getShuttleStrokeDetails(@Body RequestBody jsonMediaType);


    /**
     * 抢单列表
     */
    @POST("interCityBus/grabSingleList")
    public Observable<InterCityTransportionBean> getGrabSingleList(@Body RequestBody jsonMediaType);


    /**
     * 接单司机
     */
    @POST("interCityBus/driverOrderList")
    public Observable<IntercityBusOrderBean> getDriverOrderList(@Body RequestBody jsonMediaType);


    /**
     * 司机抢单
     */
    @POST("interCityBus/grabSingle")
    public Observable<IntercityGrabOrderBean> grabShuttleOrder(@Body RequestBody jsonMediaType);


    /**
     * 接单司机，司机行程中的操作
     */
    @POST("interCityBus/driverOperation")
    public Observable<BaseBean> operateDriver(@Body RequestBody jsonMediaType);


    /**
     * 定制拼车详情中的操作
     */
    @POST("interCityBus/orderShuttleOperation")
    public Observable<BaseBean> operateShuttle(@Body RequestBody jsonMediaType);


    /**
     * 司机班次列表
     */
    @POST("interCityBus/driverFrequencyWillmigerlList")
    public Observable<InterCityBusShift> getDriverFrequencyList(@Body RequestBody jsonMediaType);

	/**
	 * 联系我们
	 */
	@POST("contactUs/commit")
	Observable<BaseBean> contractUs(@Body RequestBody jsonMediaType);

    /**
     * 代驾取消订单
     */
    @POST("designatedDriver/cancelOrder")
    Observable<BaseBean> cancelCharteredCarOrder(@Body RequestBody jsonMediaType);
}
