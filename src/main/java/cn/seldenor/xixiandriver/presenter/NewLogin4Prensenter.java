/*
 * Checks the login screen's input for password login, password recovery and password setting,
 * sends each request through ApiModel with device identifiers and stored location codes, and
 * passes the reply back to the view. Each request method checks its fields in a fixed order. On
 * the first failure it shows a toast and returns before any network work. Only when every check
 * passes does it show loading and subscribe. A reply with status 200 hands the UserEntry to
 * LoginSuccess, while recovery and setting also send statuses 112 and 113 to VerificationFail.
 * serviceTypeId gets a service ID using the uid and token held in SPUtils.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.ServiceTypeIdBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.MobileInfoUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.NewLogin4Aty;

import rx.Observer;

/**
 * mView is used both as the Context for toasts and SPUtils reads and as the target of every
 * callback, so each method assumes a view is attached when it is called.
 */
public class NewLogin4Prensenter extends BasePresenter<NewLogin4Aty> {


    //密码登录
    public void LoginPersener(String phone, String pass, String lat, String lon) {
            //用户名
            if (StringUtil.isEmpty(phone)) {
                // The checks run in order and stop at the first failure, so a single attempt shows
                // at most one toast.
                ToastSingleUtil.showShort(mView, R.string.user_not_empty);
                return;
            }
            // Only the length is tested, and it must be exactly 11: a 10- or 12-character entry is
            // rejected here.
            if (phone.length() != 11) {
                ToastSingleUtil.showShort(mView, R.string.phone_right);
                return;
            }


            //密码
            if (StringUtil.isEmpty(pass)) {
                // Login only requires a non-empty password; the 8 to 16 length and checkPwd rules
                // used for recovery and setting are not applied here.
                ToastSingleUtil.showShort(mView, R.string.pass_not_empty);
                return;
            }

            // Loading is shown only after every check passes, so rejected input reaches the user
            // only as a toast.
            mView.showLoading();
            // DeviceId is read with the Activity as context and an empty-string default, while the
            // MAC, IMEI and IMSI values come from MobileInfoUtil through the application context.
            String DeviceId = (String) SPUtils.get(mView, "DeviceId", "");
            String HardWareString = MobileInfoUtil.getMobileMAC(mView.getApplicationContext());
            String login_imei = MobileInfoUtil.getIMEI(mView.getApplicationContext());
            String login_imsi = MobileInfoUtil.getIMSI(mView.getApplicationContext());

            // City and area codes are read with empty-string defaults and sent with the request as
            // they are.
            String citycode = (String) SPUtils.get(mView.getApplicationContext(), "citycode", "");
            String adcode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");

            // The subscription joins the presenter's other subscriptions in compositeSubscription,
            // which comes from BasePresenter.
            compositeSubscription.add(
                    ApiModel.getInstance().Login(phone, pass, lat, lon,
                            DeviceId, HardWareString, login_imsi, login_imei,citycode,adcode)
                            .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                            .subscribe(new Observer<UserEntry>() {

                                @Override
                                public void onCompleted() {
                                    // Under the RxJava contract, onCompleted follows onNext when
                                    // the stream ends normally, so onSucceed runs even after a
                                    // reply whose status was not 200.
                                    mView.onSucceed();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // onError takes the place of onCompleted, so each request
                                    // gives the view either onSucceed or onError, never both.
                                    mView.onError();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(UserEntry loginEntry) {
                                    // Only status 200 is acted on; any other status produces no
                                    // view call here.
                                    if (loginEntry.getStatus() == 200) {
                                        mView.LoginSuccess(loginEntry);
                                    }
                                }
                            })
            );

    }

    public void serviceTypeId() {
        // uid defaults to 0 and token to an empty string, and the request is sent with these
        // values even then; unlike the other methods, no loading is shown first.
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
                                if (serviceTypeIdBeanData.getStatus() == 200) {
                                    // Only the service ID from the response data is passed to the
                                    // view.
                                    mView.getserviceTypeId(serviceTypeIdBeanData.getData().getServiceID());
                                }
                            }
                        }));
    }


    //密码找回
    public void ForgetPassword(String phone, String yzm, String pass, String conPass) {
        //用户名
        if (StringUtil.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.user_not_empty);
            return;
        }
        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        //密码
        if (StringUtil.isEmpty(pass)) {
            // An empty new password and an empty confirmation both show the same newpass_not_empty
            // message.
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }

        // Length must be 8 to 16 inclusive: 7 characters fail, 8 and 16 pass, 17 fails. checkPwd
        // then applies StringUtil's own rule.
        if (pass.length() < 8 || pass.length() > 16) {
            ToastSingleUtil.showShort(mView, R.string.psw_right);
            return;
        }

        if (!StringUtil.checkPwd(pass)) {
            ToastSingleUtil.showShort(mView, R.string.psw_right2);
            return;
        }

        // The confirmation is only checked for being non-empty; it is sent to the server next to
        // pass and is not compared with it here.
        if (StringUtil.isEmpty(conPass)) {
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }

        // The verification code is checked last, after both password fields, so password errors
        // are reported first.
        if (StringUtil.isEmpty(yzm)) {
            ToastSingleUtil.showShort(mView, R.string.yzm_not_empty);
            return;
        }

        mView.showLoading();
        String DeviceId = (String) SPUtils.get(mView, "DeviceId", "");
        String HardWareString = MobileInfoUtil.getMobileMAC(mView.getApplicationContext());
        String login_imei = MobileInfoUtil.getIMEI(mView.getApplicationContext());
        String login_imsi = MobileInfoUtil.getIMSI(mView.getApplicationContext());

        String citycode = (String) SPUtils.get(mView.getApplicationContext(), "citycode", "");
        String adcode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");

        // Unlike login, lat and lon are not parameters here; they are read from SPUtils with
        // empty-string defaults.
        compositeSubscription.add(
                ApiModel.getInstance().ForgetPassword(phone, yzm, pass, conPass,
                        (String) SPUtils.get(mView.getApplicationContext(), "lat", ""),
                        (String) SPUtils.get(mView.getApplicationContext(), "lon", ""),
                        DeviceId, HardWareString, login_imsi, login_imei,citycode,adcode)
                        .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                        .subscribe(new Observer<UserEntry>() {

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
                            public void onNext(UserEntry loginEntry) {
                                // Status 200 goes to LoginSuccess as in login, 112 and 113 both go
                                // to VerificationFail, and any other status gets no view call.
                                if (loginEntry.getStatus() == 200) {
                                    mView.LoginSuccess(loginEntry);
                                } else if (loginEntry.getStatus() == 112 || loginEntry.getStatus() == 113) {
                                    mView.VerificationFail();
                                }
                            }
                        })
        );

    }


    //密码设置
    public void SetPassword( String phone, String yzm,  String pass) {
        //用户名
        if (StringUtil.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.user_not_empty);
            return;
        }
        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        //密码
        if (StringUtil.isEmpty(pass)) {
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }
        if (pass.length() < 8 || pass.length() > 16) {
            ToastSingleUtil.showShort(mView, R.string.psw_right);
            return;
        }
        if (!StringUtil.checkPwd(pass)) {
            ToastSingleUtil.showShort(mView, R.string.psw_right2);
            return;
        }

        // The rules match ForgetPassword except that there is no confirmation field to check.
        if (StringUtil.isEmpty(yzm)) {
            ToastSingleUtil.showShort(mView, R.string.yzm_not_empty);
            return;
        }
        mView.showLoading();
        String DeviceId = (String) SPUtils.get(mView, "DeviceId", "");
        String HardWareString = MobileInfoUtil.getMobileMAC(mView.getApplicationContext());
        String login_imei = MobileInfoUtil.getIMEI(mView.getApplicationContext());
        String login_imsi = MobileInfoUtil.getIMSI(mView.getApplicationContext());

        String citycode = (String) SPUtils.get(mView.getApplicationContext(), "citycode", "");
        String adcode = (String) SPUtils.get(mView.getApplicationContext(), "adcode", "");

        // This sends the same device and location data as ForgetPassword, with lat and lon again
        // taken from SPUtils.
        compositeSubscription.add(
                ApiModel.getInstance().SetPassword(phone, yzm, pass,
                        (String) SPUtils.get(mView.getApplicationContext(), "lat", ""),
                        (String) SPUtils.get(mView.getApplicationContext(), "lon", ""),
                        DeviceId, HardWareString, login_imsi, login_imei,citycode,adcode)
                        .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                        .subscribe(new Observer<UserEntry>() {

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
                            public void onNext(UserEntry loginEntry) {
                                // Status handling matches ForgetPassword: 200 goes to
                                // LoginSuccess, and 112 or 113 goes to VerificationFail.
                                if (loginEntry.getStatus() == 200) {
                                    mView.LoginSuccess(loginEntry);
                                } else if (loginEntry.getStatus() == 112 || loginEntry.getStatus() == 113) {
                                    mView.VerificationFail();
                                }
                            }
                        })
        );

    }


}
