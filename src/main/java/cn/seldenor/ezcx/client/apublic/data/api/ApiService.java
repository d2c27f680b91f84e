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

import d.a0;

import h.q.a_2;
import h.q.e_2;
import h.q.l;

public interface ApiService {

    @l("user/personalinformation")
    i.b_2<UserEntry> getPersonalInformation(@a_2 a0 requestBody);

    @l("user/signout")
    i.b_2<BaseBean> signOut(@a_2 a0 requestBody);

    @l("user/is_reg")
    i.b_2<BaseBean> checkRegistered(@a_2 a0 requestBody);

    @l("user/sendverifycode")
    i.b_2<BaseBean> sendVerifyCode(@a_2 a0 requestBody);

    @l("user/sendverifycodebyuid")
    i.b_2<BaseBean> sendVerifyCodeByUid(@a_2 a0 requestBody);

    @l("user/verifycodelogin")
    i.b_2<UserEntry> loginByVerifyCode(@a_2 a0 requestBody);

    @l("user/judge_code")
    i.b_2<BaseBean> judgeCode(@a_2 a0 requestBody);

    @l("user/changemobile")
    i.b_2<BaseBean> changeMobile(@a_2 a0 requestBody);

    @l("user/cancelAccount")
    i.b_2<UnRegisterUserBean> cancelAccount(@a_2 a0 jsonMediaType);

    @l("user/set_password")
    i.b_2<UserEntry> setPassword(@a_2 a0 jsonMediaType);

    /**
     * 设置常用地址
     */
    @l("user/setcommonaddress")
    i.b_2<BaseBean> setCommonAddress(@a_2 a0 requestBody);

    /**
     * 编辑个人资料
     */
    @l("user/editprofile")
    i.b_2<UserEntry> editProfile(@a_2 a0 requestBody);

    /**
     * 获取认证信息
     */
    @l("bind/authinfo")
    i.b_2<AuthinfoBean> getAuthInfo(@a_2 a0 requestBody);

    @l("bind/del_bind")
    i.b_2<BaseBean> deleteBinding(@a_2 a0 requestBody);

    /**
     * 修改密码
     */
    @l("user/changepassword")
    i.b_2<BaseBean> changePassword(@a_2 a0 requestBody);

    /**
     * 上车点备注
     */
    @l("express/setSendOrderLocation")
    i.b_2<BaseBean> setSendOrderLocation(@a_2 a0 requestBody);

    @l("express/getSendOrderLocation")
    i.b_2<OrderLocationBean> getSendOrderLocation(@a_2 a0 requestBody);

    @l("express/deleteSendOrderLocation")
    i.b_2<BaseBean> deleteSendOrderLocation(@a_2 a0 requestBody);

    /**
     * 查询版本更新
     */
    @l("version/checkUpdate")
    i.b_2<UpdateInfoBean> checkUpdate(@a_2 a0 requestBody);

    /**
     * 登录
     */
    @l("user/signin")
    i.b_2<UserEntry> signIn(@a_2 a0 requestBody);

    /**
     * 忘记密码
     */
    @l("user/forgetpassword")
    i.b_2<UserEntry> forgetPassword(@a_2 a0 requestBody);

    /**
     * 获取当前用户的账户流水明细信息
     */
    @l("user/accountdetails")
    i.b_2<TransactionRecordBean> getAccountDetails(@a_2 a0 requestBody);

    /**
     * 绑定银行卡
     */
    @l("bankcard/bindbankcard")
    i.b_2<BaseBean> bindBankCard(@a_2 a0 requestBody);

    /**
     * 获取银行卡列表
     */
    @l("bankcard/bankcardlists")
    i.b_2<BankBean> getBankCardList(@a_2 a0 requestBody);

    /**
     * 删除银行卡
     */
    @l("bankcard/deletecard")
    i.b_2<BaseBean> deleteBankCard(@a_2 a0 requestBody);

    /**
     * 申请提现
     */
    @l("withdraw/applywithdraw")
    i.b_2<BaseBean> applyWithdraw(@a_2 a0 requestBody);

    @l("config/valuationStatic")
    i.b_2<BaseBean> getValuationStatic(@a_2 a0 requestBody);

    /**
     * 获取系统配置
     */
    @l("config/systemconfiguration")
    i.b_2<SystemconfigurationBean> getSystemConfiguration(@a_2 a0 requestBody);

    /**
     * 获取redis配置
     */
    @l("config/redisConfiguration")
    i.b_2<ConfigEntity> getRedisConfiguration(@a_2 a0 requestBody);

    /**
     * 意见反馈
     */
    @l("feedback/feedback")
    i.b_2<BaseBean> submitFeedback(@a_2 a0 requestBody);

    /**
     * 订单热度
     */
    @l("order/coverage")
    i.b_2<HeatmapBean> getCoverageHeatmap(@a_2 a0 requestBody);

    @l("driverAssess/driverAssessInfoV2")
    i.b_2<DriverAssessInfoBean> getDriverAssessInfo(@a_2 a0 requestBody);

    /**
     * 消息列表
     */
    @l("message/messagelists")
    i.b_2<MessagessBean> getMessageList(@a_2 a0 requestBody);

    /**
     * 查看乘客评价内容
     */
    @l("driverAssess/examinePassengeEvaluateV2")
    i.b_2<DriverEvaluationPassengersBean> getPassengerEvaluations(@a_2 a0 requestBody);

    /**
     * 查看消息未读总数
     */
    @l("message/unreadcount")
    i.b_2<UnreadMsgCountBean> getUnreadCount(@a_2 a0 requestBody);

    /**
     * 阅读消息单条
     */
    @l("message/signread")
    i.b_2<BaseBean> markMessageAsRead(@a_2 a0 requestBody);

    /**
     * 删除消息
     */
    @l("message/deletemessage")
    i.b_2<BaseBean> deleteMessage(@a_2 a0 requestBody);


    @l("report/report")
    i.b_2<BaseBean> reportComplaint(@a_2 a0 requestBody);

    /**
     * 投诉上报
     */
    @l("report/report")
    i.b_2<BaseBean> reportIssue(@a_2 a0 requestBody);

    /**
     * 服务类型
     */
    @l("service/serviceTypeId")
    i.b_2<ServiceTypeIdBean> getServiceTypeId(@a_2 a0 requestBody);

    /**
     * 邀请好友
     */
    @l("content/get_extension")
    i.b_2<TopromoteBean> getExtension(@a_2 a0 requestBody);

    /**
     * 品牌
     */
    @l("car/vehiclebrandtwo")
    i.b_2<CartypeBean> getVehicleBrands(@a_2 a0 requestBody);

    /**
     * 车型
     */
    @l("car/vehiclemodeltwo")
    i.b_2<CartypeBean> getVehicleModels(@a_2 a0 requestBody);

    /**
     * 增加车辆
     */
    @l("car/addCar")
    i.b_2<AuthBean> addCar(@a_2 a0 requestBody);

    @l("express/carpoolingSwitch")
    i.b_2<StopOrContinueJoinBean> switchCarpooling(@a_2 a0 requestBody);

    @l("user/orderReceivingMode")
    i.b_2<OrderModeBean> setOrderReceivingMode(@a_2 a0 requestBody);

    @l("bind/bind_account")
    i.b_2<AccreditBean> bindAccount(@a_2 a0 requestBody);

    @l("express/setOrdersMode")
    i.b_2<rdersModeBean> setOrdersMode(@a_2 a0 requestBody);

    @l("user/autonym")
    i.b_2<RelanameAuthBean> getRealNameAuth(@a_2 a0 requestBody);

    @l("tailoredTaxi/tailoredTaxiCertifyStatus")
    i.b_2<CertificationstatusBean> getTailoredTaxiCertifyStatus(@a_2 a0 requestBody);

    /**
     * 定制出租认证第一步
     */
    @l("tailoredTaxi/tailoredTaxiCertifyOne")
    i.b_2<AuthBean> certifyTailoredTaxiStepOne(@a_2 a0 requestBody);

    /**
     * 定制出租车认证第二步
     */
    @l("tailoredTaxi/tailoredTaxiCertifyTwo")
    i.b_2<AuthBean> certifyTailoredTaxiStepTwo(@a_2 a0 requestBody);

    /**
     * express我的车辆
     */
    @l("car/myCarList")
    i.b_2<ExpressMycarBean> getMyCarList(@a_2 a0 requestBody);

    /**
     * 认证快车第一步认证
     */
    @l("express/expresscertifyone")
    i.b_2<AuthBean> certifyExpressStepOne(@a_2 a0 requestBody);

    /**
     * 认证快车第二步认证
     */
    @l("express/expresscertifytwo")
    i.b_2<AuthBean> certifyExpressStepTwo(@a_2 a0 requestBody);

    /**
     * 获取快车认证状态
     */
    @l("express/expresscertifystatus")
    i.b_2<CertificationstatusBean> getExpressCertifyStatus(@a_2 a0 requestBody);

    /**
     * 专车.约车列表
     */
    @l("express/bookingOrderList")
    i.b_2<AppointmentBean> getExpressBookingOrderList(@a_2 a0 requestBody);

    /**
     * 获取行程内订单
     */
    @l("order/driverUnderwayStroke")
    i.b_2<UnderwayStrokeBean> getDriverUnderwayStroke(@a_2 a0 requestBody);

    /**
     * 定制出租.约车列表
     */
    @l("tailoredTaxi/bookingOrderList")
    i.b_2<AppointmentBean> getTailoredBookingOrderList(@a_2 a0 requestBody);

    /**
     * 出租车.约车列表
     */
    @l("taxi/bookingOrderList")
    i.b_2<AppointmentBean> getTaxiBookingOrderList(@a_2 a0 requestBody);

    @l("express/strokelist")
    i.b_2<StrokeEntity> getExpressStrokeList(@a_2 a0 requestBody);

    /**
     * 乘客乘车详情
     */
    @l("express/strokedetails")
    i.b_2<PassengerListBean> getExpressStrokeDetails(@a_2 a0 requestBody);

    /**
     * 专车从点出发
     */
    @l("express/dispatchvehicle")
    i.b_2<AcceptorderBean> dispatchVehicle(@a_2 a0 requestBody);

    /**
     * 设置车内座位
     */
    @l("express/seatincoach")
    i.b_2<BaseBean> setSeatInCoach(@a_2 a0 requestBody);

    @l("express/cancelorder")
    i.b_2<QuxiaoBean> cancelExpressOrder(@a_2 a0 requestBody);

    /**
     * 取消出租车订单
     */
    @l("taxi/cancelOrderTwo")
    i.b_2<BaseBean> cancelTaxiOrder(@a_2 a0 requestBody);

    /**
     * 取消定制出租订单
     */
    @l("tailoredTaxi/cancelOrderTwo")
    i.b_2<BaseBean> cancelTailoredOrder(@a_2 a0 requestBody);

    /**
     * 到达出发地
     */
    @l("express/arriveorigin")
    i.b_2<BaseBean> arriveOrigin(@a_2 a0 requestBody);

    /**
     * 乘客上车
     */
    @l("express/passengerGetOn")
    i.b_2<BaseBean> passengerGetOn(@a_2 a0 requestBody);

    /**
     * 到达目的地
     */
    @l("express/arrivedestination")
    i.b_2<BaseBean> arriveDestination(@a_2 a0 requestBody);

    /**
     * 获取二维码
     */
    @l("scan/getDriverQrcodeToApp")
    i.b_2<DriverQrCodeBean> getDriverQrCode(@a_2 a0 requestBody);

    @l("scan/quickDriveOut")
    i.b_2<BaseBean> quickDriveOut(@a_2 a0 requestBody);

    @e_2("config/recommend/share")
    i.b_2<RecommendBean> getRecommendShare();

    /**
     * 获取系统设置
     */
    @l("config/systemSettings")
    i.b_2<ConfigBean> getSystemSettings(@a_2 a0 request);

    @l("bind/putmoney")
    i.b_2<PayBean> putMoney(@a_2 a0 request);

    @l("bind/wx_putmoney")
    i.b_2<PayBean> putMoneyByWeChat(@a_2 a0 body);

    /**
     * 城际拼车或者预约接单列表
     */
    @l("interCityBus/orderShuttleStrokeList")
    public i.b_2<IntercityRouteListBean> getShuttleStrokeList(@a_2 a0 jsonMediaType);


    /**
     * 预约接单详情||进行中订单详情
     */
    @l("interCityBus/orderShuttleStrokedetails")
    public i.b_2<InterCityRouteDetailed> getShuttleStrokeDetails(@a_2 a0 jsonMediaType);


    /**
     * 抢单列表
     */
    @l("interCityBus/grabSingleList")
    public i.b_2<InterCityTransportionBean> getGrabSingleList(@a_2 a0 jsonMediaType);


    /**
     * 接单司机
     */
    @l("interCityBus/driverOrderList")
    public i.b_2<IntercityBusOrderBean> getDriverOrderList(@a_2 a0 jsonMediaType);


    /**
     * 司机抢单
     */
    @l("interCityBus/grabSingle")
    public i.b_2<IntercityGrabOrderBean> grabShuttleOrder(@a_2 a0 jsonMediaType);


    /**
     * 接单司机，司机行程中的操作
     */
    @l("interCityBus/driverOperation")
    public i.b_2<BaseBean> operateDriver(@a_2 a0 jsonMediaType);


    /**
     * 定制拼车详情中的操作
     */
    @l("interCityBus/orderShuttleOperation")
    public i.b_2<BaseBean> operateShuttle(@a_2 a0 jsonMediaType);


    /**
     * 司机班次列表
     */
    @l("interCityBus/driverFrequencyWillmigerlList")
    public i.b_2<InterCityBusShift> getDriverFrequencyList(@a_2 a0 jsonMediaType);

	/**
	 * 联系我们
	 */
	@l("contactUs/commit")
	i.b_2<BaseBean> contractUs(@a_2 a0 jsonMediaType);

    /**
     * 代驾取消订单
     */
    @l("designatedDriver/cancelOrder")
    i.b_2<BaseBean> cancelCharteredCarOrder(@a_2 a0 jsonMediaType);
}
