/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the client calls. These cover
 * login and account, messages, driver and vehicle certification, order dispatch and status
 * changes, pricing, wallet and withdrawals, configuration and intercity bus trips. Retrofit
 * generates the implementation from the annotations and resolves each relative path against the
 * base URL of the Retrofit instance that creates it. Every method except getrecommend is a POST
 * that sends one caller-built RequestBody and returns an rx Observable of a response bean;
 * getrecommend is a GET with no body. The methods share no state, and nothing here enforces an
 * order of calls, so any required sequence is up to the callers.
 */
package cn.seldenor.ezcx.client.apublic.model.api;

import cn.seldenor.ezcx.client.apublic.model.entity.AcceptorderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AccreditBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AppointmentBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthinfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BankBean;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ColorBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CommonAddressEntity;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigEntity;
import cn.seldenor.ezcx.client.apublic.model.entity.CouponBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DaijiaInfomationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DesignatedDriverBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverAssessInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverEvaluationPassengersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverQrCodeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.EmergencyContactListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ExpressMycarBean;
import cn.seldenor.ezcx.client.apublic.model.entity.FaceConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.FastScanListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.FastscanBean;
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
import cn.seldenor.ezcx.client.apublic.model.entity.OrderPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.RecommendBean;
import cn.seldenor.ezcx.client.apublic.model.entity.RelanameAuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SlideshowBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StopOrContinueJoinBean;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeEntity;
import cn.seldenor.ezcx.client.apublic.model.entity.StrokeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SystemPushOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SystemconfigurationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TaxiCertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnderwayStrokeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnreadMsgCountBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UnRegisterUserBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.model.entity.rdersModeBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Because each method returns an Observable, no request goes out until something subscribes. With
 * Retrofit's RxJava adapter, each subscription starts its own call, so subscribing twice posts
 * twice. A non-2xx status or a reply the converter cannot parse arrives through onError, not
 * onNext. Some paths are bound more than once: express/seatincoach backs carryFirst and
 * pickupFirst, report/report backs complain and appeal, and express/cancelorder backs cancelOrder
 * (BaseBean) and cancelorder (QuxiaoBean). The RequestBody is passed through as given, so its
 * media type and fields come entirely from the caller.
 */
public interface ApiService {

    /*登录注册部分*/

    //上传登录或注册
    @POST("user/verifycodelogin")
    Observable<UserEntry> phoneLogin(@Body RequestBody requestBody);

    //上传电话账号密码注册
    @POST("user/signup")
    Observable<UserEntry> Register(@Body RequestBody requestBody);

    //上传电话获取验证码
    @POST("user/sendverifycode")
    Observable<BaseBean> ObtainCode(@Body RequestBody requestBody);

    //上传电话用户手机是否存在
    @POST("user/is_reg")
    Observable<BaseBean> Verificationisreg(@Body RequestBody requestBody);

    //上传电话账号密码验证码登录
    @POST("user/signin")
    Observable<UserEntry> Login(@Body RequestBody requestBody);

    //上传电话验证码验证是否正确
    @POST("user/judge_code")
    Observable<BaseBean> Verificationisright(@Body RequestBody requestBody);

    //上传手机号和密码找回密码设置密码
    @POST("user/forgetpassword")
    Observable<UserEntry> Forgetpassword(@Body RequestBody requestBody);

    //检验旧密码
    @POST("user/check-password")
    Observable<BaseBean> checkpsw(@Body RequestBody requestBody);

    //设置密码
    @POST("user/set_password")
    Observable<UserEntry> setPsw(@Body RequestBody requestBody);

    /*个人信息模块*/

    //上传修改个人信息
    @POST("user/editprofile")
    Observable<UserEntry> UpdatePersonnal(@Body RequestBody requestBody);

    //获取个人信息
    @POST("user/personalinformation")
    Observable<UserEntry> personalinformation(@Body RequestBody requestBody);

    //修改手机号
    @POST("user/changemobile")
    Observable<BaseBean> modifyPhoneNumber(@Body RequestBody requestBody);

    //注销账号
    @POST("user/cancelAccount")
    Observable<UnRegisterUserBean> cancelAccount(@Body RequestBody requestBody);

    //退出登录
    @POST("user/signout")
    Observable<BaseBean> signout(@Body RequestBody requestBody);

    //修改登录密码
    @POST("user/changepassword")
    Observable<BaseBean> changeLoginPassword(@Body RequestBody requestBody);

    //获取所有消息列表
    @POST("message/messagelists")
    Observable<MessagessBean> Message(@Body RequestBody requestBody);

    //已读消息
    @POST("message/signread")
    Observable<BaseBean> readmessage(@Body RequestBody requestBody);

    //删除消息
    @POST("message/deletemessage")
    Observable<BaseBean> deleteMessage(@Body RequestBody requestBody);

    //未读消息数
    @POST("message/unreadcount")
    Observable<UnreadMsgCountBean> getUnreadMsgCount(@Body RequestBody requestBody);

    /*认证部分，车辆认证*/

    //认证审核（车辆和车牌地址）
    @POST("express/expresscertifystatus")
    Observable<CertificationstatusBean> getAuthStatus(@Body RequestBody requestBody);

    //上传驾驶证、行驶证
    @POST("express/expresscertifyone")
    Observable<AuthBean> Drivinglicencecertify(@Body RequestBody requestBody);

    //补充提交驾驶证
    @POST("express/expresscertifytwo")
    Observable<AuthBean> Drivinglicensecertify(@Body RequestBody requestBody);

    //补充提交行驶证，完成认证
    @POST("car/addCar")
    Observable<AuthBean> Drivinglicensecertify2(@Body RequestBody requestBody);

    //专车（定制出租）认证第一步：驾驶证
    @POST("tailoredTaxi/tailoredTaxiCertifyOne")
    Observable<AuthBean> specialDrivinglicencecertify(@Body RequestBody requestBody);

    //专车（定制出租）认证第二步：行驶证
    @POST("tailoredTaxi/tailoredTaxiCertifyTwo")
    Observable<AuthBean> specialDrivinglicensecertify(@Body RequestBody requestBody);

    //出租车司机认证
    @POST("taxi/taxiCertifyStatus")
    Observable<TaxiCertificationstatusBean> getTaxiAuthStatus(@Body RequestBody requestBody);

    //上传驾驶证、行驶证、营运证
    @POST("taxi/taxiCertifyOne")
    Observable<BaseBean> TaxiDrivingAuthcertify(@Body RequestBody requestBody);

    //行驶证、营运证
    @POST("taxi/taxiCertifTwo")
    Observable<BaseBean> TaxiDrivingAuthTwocertify(@Body RequestBody requestBody);

    //行驶证、营运证
    @POST("taxi/taxiCertifThree")
    Observable<BaseBean> TaxiDrivingAuthThreecertify(@Body RequestBody requestBody);

    //获取在建行驶证车辆品牌
    @POST("car/vehiclebrandtwo")
    Observable<CartypeBean> vehiclebrand(@Body RequestBody requestBody);

    //获取在建行驶证车型
    @POST("car/vehiclemodeltwo")
    Observable<CartypeBean> vehiclemodel(@Body RequestBody requestBody);

    //获取在建行驶证车辆颜色
    @POST("car/vehiclecolor")
    Observable<ColorBean> vehiclecolor(@Body RequestBody requestBody);

    /*我的车辆部分*/

    //我的车辆列表
    @POST("car/myCarList")
    Observable<ExpressMycarBean> getmycar(@Body RequestBody requestBody);

    //上传设置审核车辆
    @POST("car/selectCar")
    Observable<BaseBean> selectmycar(@Body RequestBody requestBody);

    /*我的乘车码*/
    @POST("scan/getDriverQrcodeToApp")
    Observable<DriverQrCodeBean> getDriveQrCode(@Body RequestBody requestBody);
    
    /*用车部分*/

    //上传快车订单信息，发布订单
    @POST("express/dispatchvehicle")
    Observable<AcceptorderBean> getAccportorder(@Body RequestBody requestBody);

    //上传代驾订单信息，发布订单
    @POST("designatedDriver/dispatchVehicle")
    Observable<AcceptorderBean> getdesignatedDriverAccportorder(@Body RequestBody requestBody);

    //上传出租司机订单信息，发布订单
    @POST("taxi/dispatchVehicle")
    Observable<AcceptorderBean> gettaxiDriverAccportorder(@Body RequestBody requestBody);

    //上传专车订单信息，发布订单
    @POST("tailoredTaxi/dispatchVehicle")
    Observable<AcceptorderBean> getSpecialAccportorder(@Body RequestBody requestBody);

    //获取行程ID
    @POST("order/getstrokrid")
    Observable<StrokeIdBean> getStoreid(@Body RequestBody requestBody);

    //获取预约出租车订单列表
    @POST("taxi/bookingOrderList")
    Observable<AppointmentBean> getAppointment(@Body RequestBody requestBody);

    //获取预约快车订单列表
    @POST("express/bookingOrderList")
    Observable<AppointmentBean> getexpressAppointment(@Body RequestBody requestBody);

    //获取预约专车订单列表
    @POST("tailoredTaxi/bookingOrderList")
    Observable<AppointmentBean> gettailoredTaxiAppointment(@Body RequestBody requestBody);

    //代驾填写资料
    @POST("designatedDriver/informatioInput")
    Observable<DaijiaInfomationBean> getinformatioInput(@Body RequestBody requestBody);

    //获取代驾审核状态
    @POST("designatedDriver/isverify")
    Observable<DesignatedDriverBean> getSubstituteAuthStatus(@Body RequestBody requestBody);

    //获取专车审核状态
    @POST("tailoredTaxi/tailoredTaxiCertifyStatus")
    Observable<CertificationstatusBean> getSpecialAuthStatus(@Body RequestBody requestBody);

    //接单模式设置+获取订单模式
    @POST("express/setOrdersMode")
    Observable<rdersModeBean> setCommit(@Body RequestBody requestBody);

    //到达上车点
    @POST("express/arriveorigin")
    Observable<BaseBean> arrivePassengerLocation(@Body RequestBody requestBody);

    //到达目的地
    @POST("express/arrivedestination")
    Observable<BaseBean> arriveDestinationLocation(@Body RequestBody requestBody);

    //确认到达--送人到达
    @POST("express/passengerGetOn")
    Observable<BaseBean> notarizeArrive(@Body RequestBody requestBody);

    //系统单列表
    @POST("kuaiche/system-send-orders")
    Observable<SystemPushOrderBean> getSystemPushOrder(@Body RequestBody requestBody);

    /*以下为快车订单状态改变*/

    //取消订单
    @POST("express/cancelorder")
    Observable<BaseBean> cancelOrder(@Body RequestBody requestBody);

    //车上或司机已位
    @POST("express/seatincoach")
    Observable<BaseBean> carryFirst(@Body RequestBody requestBody);

    //结束载客或已到达
    @POST("express/seatincoach")
    Observable<BaseBean> pickupFirst(@Body RequestBody requestBody);

    //接单人员列表
    @POST("express/strokedetails")
    Observable<PassengerListBean> getPassengerList(@Body RequestBody requestBody);

    //停止顺路接单/继续顺路接单
    @POST("express/carpoolingSwitch")
    Observable<StopOrContinueJoinBean> stopOrContinueJoin(@Body RequestBody requestBody);

    //设置出发地经纬度
    @POST("express/setSendOrderLocation")
    Observable<BaseBean> setSendOrderLocation(@Body RequestBody requestBody);

    //获取出发经纬度
    @POST("express/getSendOrderLocation")
    Observable<OrderLocationBean> getSendOrderLocation(@Body RequestBody requestBody);

    //删除出发地经纬度
    @POST("express/deleteSendOrderLocation")
    Observable<BaseBean> deleteSendOrderLocation(@Body RequestBody requestBody);

    /*以下为代驾订单状态改变*/

    //取消订单（代驾）
    @POST("designatedDriver/cancelOrder")
    Observable<BaseBean> designatedDrivercancelorder(@Body RequestBody requestBody);

    /*以下为出租车订单状态改变*/

    //取消订单（出租车）
    @POST("taxi/cancelOrderTwo")
    Observable<BaseBean> taxicancelorder(@Body RequestBody requestBody);

    /*以下为专车订单状态改变*/

    //取消订单（专车）
    @POST("tailoredTaxi/cancelOrderTwo")
    Observable<BaseBean> specialcancelorder(@Body RequestBody requestBody);

    /*热力图，获取热力图*/
    @POST("order/coverage")
    Observable<HeatmapBean> getHeatmap(@Body RequestBody requestBody);

    /**
     * Posts to order/driverUnderwayStroke and converts the reply into UnderwayStrokeBean. It
     * shares the order/ prefix with getStoreid and getHeatmap, but each call is independent, and
     * none of them passes results to another inside this interface. Any chaining, such as feeding
     * an ID from one reply into the next request body, happens in the calling code.
     */
    @POST("order/driverUnderwayStroke")
    Observable<UnderwayStrokeBean> underwayStroke(@Body RequestBody requestBody);

    /*以下费用计算接口*/

    //获取行程计算费用
    @POST("price/calculate-dache-price-new")
    Observable<OrderPriceBean> getOrderPrice(@Body RequestBody requestBody);

    /*以下快速收单*/
    //快速接单
    @POST("scan/quickDriveOut")
    Observable<BaseBean> quickDriveOut(@Body RequestBody requestBody);

    //停止接单
    @POST("scan/changeStrokeState")
    Observable<BaseBean> changefastscan(@Body RequestBody requestBody);

    //订单列表
    @POST("scan/getOrderDetails")
    Observable<FastScanListBean> changefastscanlist(@Body RequestBody requestBody);

    //行程列表信息
    @POST("scan/getStrokeDetails")
    Observable<FastscanBean> getfastscan(@Body RequestBody requestBody);

    /*以下为常用地址*/
    //获取常用地址
    @POST("user/getcommonaddress")
    Observable<CommonAddressEntity> getCommonAddress(@Body RequestBody requestBody);

    //设置常用地址
    @POST("user/setcommonaddress")
    Observable<BaseBean> setCommonAddress(@Body RequestBody requestBody);

    /*以下规划路线*/

    @POST("express/strokelist")
    Observable<StrokeEntity> getroutelist(@Body RequestBody requestBody);

    /*以下我的钱包*/

    @POST("user/accountdetails")
    Observable<TransactionRecordBean> gettransactionrecordlist(@Body RequestBody requestBody);

    /**
     * Despite its name, this method posts to config/systemconfiguration and parses the reply as
     * SystemconfigurationBean, not TransactionRecordBean. Callers that want account details must
     * use gettransactionrecordlist above. This call returns configuration data, and its result
     * cannot be cast to the record type.
     */
    @POST("config/systemconfiguration")
    Observable<SystemconfigurationBean> gettransactionrecordlist2(@Body RequestBody requestBody);

    /**
     * Posts a withdrawal request to withdraw/applywithdraw and gets back only a BaseBean. This
     * path is separate from the bind/putmoney and bind/wx_putmoney calls further down, which
     * return PayBean. Changing which endpoint a wallet screen uses therefore also changes the
     * response type it has to handle.
     */
    @POST("withdraw/applywithdraw")
    Observable<BaseBean> withdraw(@Body RequestBody requestBody);

    /*以下我的钱包，司机端*/

    @POST("mycoupon/usablecouponlist")
    Observable<CouponBean> getAvailableCouponList(@Body RequestBody requestBody);

    /**
     * Posts to mycoupon/mycouponlists and parses into CouponBean, the same type
     * getAvailableCouponList uses for mycoupon/usablecouponlist. Both replies share one model
     * class, so the endpoint chosen, not the response type, decides which set of coupons comes
     * back. A change to CouponBean affects both calls.
     */
    @POST("mycoupon/mycouponlists")
    Observable<CouponBean> getcouponlist(@Body RequestBody requestBody);


    /*以下是提现账户*/
    @POST("bankcard/bankcardlists")
    Observable<BankBean> mycard(@Body RequestBody requestBody);

    /*以下为绑定卡*/
    @POST("bankcard/bindbankcard")
    Observable<BaseBean> bindbank(@Body RequestBody requestBody);

    /**
     * Posts to bankcard/deletecard with whatever body the caller builds. The interface does not
     * constrain which card is named. The reply is a BaseBean, so the current card list has to be
     * fetched again through mycard, which is the only method here typed to return BankBean.
     */
    @POST("bankcard/deletecard")
    Observable<BaseBean> deletecard(@Body RequestBody requestBody);


    //获取系统配置
    @POST("config/systemSettings")
    Observable<ConfigBean> config(@Body RequestBody requestBody);

    //上传投诉内容
    @POST("report/report")
    Observable<BaseBean> complain(@Body RequestBody requestBody);

    //上传举报
    @POST("report/report")
    Observable<BaseBean> appeal(@Body RequestBody requestBody);

    /*上传退订内容*/
    @POST("express/cancelorder")
    Observable<QuxiaoBean> cancelorder(@Body RequestBody requestBody);

    //常用联系人
    @POST("user/addemergencycontact")
    Observable<BaseBean> addEmergencyContact(@Body RequestBody requestBody);

    /**
     * Posts to user/deleteemergencycontact and returns a BaseBean. Like addEmergencyContact, it
     * does not return the contact list type, so a screen showing contacts should refresh through
     * getEmergencyContactList after an add or delete succeeds.
     */
    @POST("user/deleteemergencycontact")
    Observable<BaseBean> deleteEmergencyContact(@Body RequestBody requestBody);

    /**
     * Posts to user/emergencycontactlists and is the only method here typed to return
     * EmergencyContactListBean. That makes it the source of the contact list after the add and
     * delete calls above, which return BaseBean.
     */
    @POST("user/emergencycontactlists")
    Observable<EmergencyContactListBean> getEmergencyContactList(@Body RequestBody requestBody);

    /*客户端所有的配置信息从这里获取*/
    @POST("config/redisConfiguration")
    Observable<ConfigEntity> getSystemConfig(@Body RequestBody requestBody);

    /*人脸识别*/
    //获取人脸识别配置信息
    @POST("config/faceRecognition")
    Observable<FaceConfigBean> faceconfig(@Body RequestBody requestBody);

    /**
     * Posts to driverAssess/driverAssessInfoV2 and parses into DriverAssessInfoBean. The V2 suffix
     * is part of the path string sent to the server, so it must stay exactly as written. Renaming
     * the Java method is safe, but editing the path changes which server endpoint is hit.
     */
    @POST("driverAssess/driverAssessInfoV2")
    Observable<DriverAssessInfoBean> getDriverAssessInfo(@Body RequestBody requestBody);

    /**
     * Posts to driverAssess/examinePassengeEvaluateV2 and parses into
     * DriverEvaluationPassengersBean. It sits under the same driverAssess/ prefix as
     * getDriverAssessInfo, but uses a different response class, and Retrofit matches the path
     * literally, spelling included.
     */
    @POST("driverAssess/examinePassengeEvaluateV2")
    Observable<DriverEvaluationPassengersBean> getDriverEvaluationPassengers(@Body RequestBody requestBody);

    //检测版本更新
    @POST("version/checkUpdate")
    Observable<UpdateInfoBean> checkUpdateInfo(@Body RequestBody requestBody);

    /**
     * Posts to service/serviceTypeId and parses the reply into ServiceTypeIdBean. It is the only
     * method here that uses the service/ prefix, and its result type is not shared with any other
     * call.
     */
    @POST("service/serviceTypeId")
    Observable<ServiceTypeIdBean> serviceTypeId(@Body RequestBody requestBody);

    /*轮播图*/
    @POST("version/guideImage")
    Observable<SlideshowBean> slideshow(@Body RequestBody requestBody);

    /*车主推广*/
    @POST("content/get_extension")
    Observable<TopromoteBean> getTopromote(@Body RequestBody requestBody);

    /*合作入驻*/
    @GET("config/recommend/share")
    Observable<RecommendBean> getrecommend();

    //投诉 --- 巡游车
    @POST("contactUs/commit")
    Observable<BaseBean> getContact(@Body RequestBody requestBody);

    //意见反馈
    @POST("feedback/feedback")
    Observable<BaseBean> feedback(@Body RequestBody requestBody);

    //城际班次列表
    @POST("interCityBus/driverFrequencyWillmigerlList")
    Observable<InterCityBusShift> intercitybusshift(@Body RequestBody requestBody);

    /*顺路接单*/
    //获取司机启动订单状态
    @POST("interCityBus/drawIn")
    Observable<StationBean> intercitybusStation(@Body RequestBody requestBody);

    //司机录入接客状态
    @POST("interCityBus/driverOperation")
    Observable<BaseBean> intercitybusUpdate(@Body RequestBody requestBody);

    //订单列表
    @POST("interCityBus/driverOrderList")
    Observable<IntercityBusOrderBean> intercitybusOrderList(@Body RequestBody requestBody);

    //约时订单列表
    @POST("interCityBus/grabSingleList")
    Observable<InterCityTransportionBean> grabSingleList(@Body RequestBody requestBody);

    //约时订单确认接单接口
    @POST("interCityBus/grabSingle")
    Observable<IntercityGrabOrderBean> grabSingle(@Body RequestBody requestBody);

    //顺路接单单个订单列表
    @POST("interCityBus/orderShuttleStrokeList")
    Observable<IntercityRouteListBean> orderShuttleStrokeList(@Body RequestBody requestBody);

    //顺路接单单个订单详情
    @POST("interCityBus/orderShuttleStrokedetails")
    Observable<InterCityRouteDetailed> orderShuttleStrokedetails(@Body RequestBody requestBody);

    //顺路接单司机操作订单接口
    @POST("interCityBus/orderShuttleOperation")
    Observable<BaseBean> orderShuttleOperation(@Body RequestBody requestBody);

    /*绑定支付宝*/
    @POST("bind/bind_account")
    Observable<AccreditBean> bindAccount(@Body RequestBody requestBody);

    /**
     * Posts to bind/putmoney and parses into PayBean. withdrawWX below posts to bind/wx_putmoney
     * with the same response type, so the two calls differ only in path. A caller picks the path
     * by calling one method or the other, not by setting a field in the body.
     */
    @POST("bind/putmoney")
    Observable<PayBean> withdrawAli(@Body RequestBody requestBody);

    /**
     * Posts to bind/wx_putmoney and parses into PayBean, mirroring withdrawAli on bind/putmoney.
     * Because both return the same type, one response handler can serve either call. The server
     * behind each path is the only difference visible here.
     */
    @POST("bind/wx_putmoney")
    Observable<PayBean> withdrawWX(@Body RequestBody requestBody);

    /**
     * Posts to bind/del_bind and returns a BaseBean. It pairs with bindAccount on
     * bind/bind_account, which returns AccreditBean. Binding and unbinding therefore produce
     * different response types, and callers must handle each separately.
     */
    @POST("bind/del_bind")
    Observable<BaseBean> unbindAccount(@Body RequestBody requestBody);

    /**
     * Posts to bind/authinfo and is the only method here typed to return AuthinfoBean. It shares
     * the bind/ prefix with the binding, withdrawal and unbinding calls around it.
     */
    @POST("bind/authinfo")
    Observable<AuthinfoBean> getAuthinfo(@Body RequestBody requestBody);

    /**
     * Posts to user/autonym and parses into RelanameAuthBean. This is a different endpoint and
     * response type from the vehicle, taxi and special-car certification calls, which use
     * AuthBean, BaseBean or the status beans.
     */
    @POST("user/autonym")
    Observable<RelanameAuthBean> relanameauth(@Body RequestBody requestBody);

    //计价说明
    @POST("config/valuationStatic")
    Observable<BaseBean> valuationStatic(@Body RequestBody requestBody);

    /**
     * Posts to user/sendverifycodebyuid, a separate path from ObtainCode's user/sendverifycode.
     * Both return BaseBean, so the response type cannot tell the two apart; the caller's choice of
     * method and body decides which endpoint issues the code.
     */
    @POST("user/sendverifycodebyuid")
    Observable<BaseBean> sendverifycodebyuid(@Body RequestBody requestBody);

    /**
     * Posts to user/orderReceivingMode and parses into OrderModeBean. setCommit posts to
     * express/setOrdersMode and parses into rdersModeBean, so reading the mode here and setting it
     * there use different paths and different model classes.
     */
    @POST("user/orderReceivingMode")
    Observable<OrderModeBean> getOrderMode(@Body RequestBody requestBody);

    /**
     * Posts to kuaiche/driver-position and returns a BaseBean. It shares the kuaiche/ prefix with
     * getSystemPushOrder. Each subscription sends one request, so repeated reporting means
     * subscribing again for every update.
     */
    @POST("kuaiche/driver-position")
    Observable<BaseBean> reportLocation(@Body RequestBody requestBody);
}
