package cn.seldenor.xixiandriver.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.MobileInfoUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.NewLogin3Aty;

import java.util.Map;

import rx.Observer;

/**
 * Presenter for NewLogin3Aty: phone-and-code login and code checks. RxJava calls exactly one of
 * onCompleted or onError, after any onNext, so the view's onSucceed always follows the result
 * callback.
 */
public class NewLogin3Presenter extends BasePresenter<NewLogin3Aty> {


    //验证码
    public void sendVerificationCode(final String Phone, int status) {
        // Requests a code for Phone; status goes to ObtainCode unchanged. A validation failure
        // toasts and returns before showLoading or any network call.
        if (TextUtils.isEmpty(Phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        // Only the character count is checked: "12345678901" passes, a 10- or 12-character string
        // is rejected, and digits are not verified.
        if (Phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        mView.showLoading();

        compositeSubscription.add(
                ApiModel.getInstance().ObtainCode(Phone, status)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {

                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Every response reaches exactly one of startCountDown (status 200)
                                // or goBackToLogin (any other status), before onSucceed from
                                // onCompleted.
                                if (baseBean.getStatus() == 200) {
                                    mView.startCountDown();
                                } else {
                                    mView.goBackToLogin();
                                }
                            }
                        })
        );
    }

    //手机登陆请求
    public void loginByCode(String mobile_phone, String verify_code, double lat, double lon) {

        //用户名
        if (TextUtils.isEmpty(mobile_phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        // Same 11-character rule as sendVerificationCode; verify_code is passed as given.
        if (mobile_phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        // Device identifiers and the stored DeviceId are read on each call; DeviceId is an empty
        // string when none is stored.
        String HardWareString = MobileInfoUtil.getMobileMAC(mView);
        String login_imsi = MobileInfoUtil.getIMSI(mView);
        String login_imei = MobileInfoUtil.getIMEI(mView);
        String DeviceId = (String) SPUtils.get(mView, "DeviceId", "");

        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile_phone", mobile_phone);
        params.put("verify_code", verify_code);

        // Location keys are sent only when both coordinates are non-zero. For example, lat 34.2
        // with lon 0 sends no lat, lon, city_code or adcode. citycode and adcode come from SPUtils
        // and default to empty.
        if (lat != 0 && lon != 0){
            params.put("lat", lat);
            params.put("lon", lon);
            String citycode = (String) SPUtils.get(mView.getApplicationContext(), "citycode", "");
            params.put("city_code", citycode);
            String adcode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");
            params.put("adcode", adcode);
        }

        params.put("platform", "android");
        params.put("device_id", DeviceId);
        params.put("is_driver", 0);
        // The same MAC string goes under both login_mac and hardwarestring.
        params.put("login_mac", HardWareString);
        params.put("login_imsi", login_imsi);
        params.put("login_imei", login_imei);
        params.put("hardwarestring", HardWareString);

        mView.showLoading();

        compositeSubscription.add(
                ApiModel.getInstance().phoneLogin(params)
                        .compose(new SchedulerMapTransformer<UserEntry>(mView))
                        .subscribe(new Observer<UserEntry>() {
                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                            }

                            @Override
                            public void onNext(UserEntry loginEntry) {
                                // Status 112 or 113 goes to verificationfail. Any other non-200
                                // status gets no onNext callback, only onSucceed afterwards.
                                if (loginEntry.getStatus() == 200) {
                                    mView.onLoginSuccess(loginEntry);
                                } else if (loginEntry.getStatus() == 112 || loginEntry.getStatus() == 113) {
                                    mView.verificationfail();
                                }
                            }
                        })
        );
    }

    public void requestServiceTypes() {
        // uid and token come from SPUtils and fall back to 0 and an empty string. There is no
        // showLoading here, yet onSucceed or onError is still called.
        Integer uid = (Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0);
        String token = (String) SPUtils.get(mView.getApplicationContext(), "token", "");

        compositeSubscription.add(
                ApiModel.getInstance().serviceTypeId(uid, token)
                        .compose(new SchedulerMapTransformer<ServiceTypeIdBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<ServiceTypeIdBean>() {

                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mView.onError();
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onNext(ServiceTypeIdBean serviceTypeIdBeanData) {
                                // getData() is read only on status 200.
                                if (serviceTypeIdBeanData.getStatus() == 200) {
                                    mView.openMainPage(serviceTypeIdBeanData.getData().getServiceID());
                                }
                            }
                        }));
    }


    //验证验证码是否正确
    public void verifyCode(final String phone, String code, final int verify_type,final String flag) {
        // Checks run in the order phone, length, then code. The first failure toasts and returns,
        // so only one message shows.
        if (TextUtils.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        if (StringUtil.isEmpty(code)) {
            ToastSingleUtil.showShort(mView, R.string.please_input_verification_code);
            return;
        }

        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().VerificationCode(phone, code, verify_type)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {

                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // flag is not sent to the server. It is handed back unchanged to
                                // openNewLogin4 on status 200.
                                if (baseBean.getStatus() == 200) {
                                    mView.openNewLogin4(flag);
                                } else if (baseBean.getStatus() == 112 || baseBean.getStatus() == 113) {
                                    mView.verificationfail();
                                }
                            }
                        })
        );
    }

}
