/*
 * Validates a driver's licence and identity details entered on DriverAuth2Aty and, once every
 * check passes, submits them through ApiModel with the uid and token stored in SPUtils. DriveAuth
 * and specialDriveAuth run the same checks in the same order and differ only in the endpoint they
 * call: Drivinglicencecertify or specialDrivinglicencecertify. The first failing check shows one
 * toast and returns, so at most one message appears and nothing is sent. Results reach the view
 * through showLoading, onSucceed, onError and DriverAuthSuccess.
 */
package cn.seldenor.xixiandriver.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthBean;
import cn.seldenor.ezcx.client.apublic.utils.IsIdCard;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.DriverAuth2Aty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class DriveAuth2Presenter extends BasePresenter<DriverAuth2Aty> {


    public boolean isName(String name) {
        Pattern p;
        Matcher m;
        p = Pattern.compile("");
        m = p.matcher(name);
        return m.matches();
    }

    /**
     * Checks run in this order: name, licence number length, IsIdCard format, receive date, the
     * four photos when is_modify is 0, city, then age. gender and certify_id are passed on
     * unchecked. real_name and driving_license_number must be non-null because length() is called
     * on them directly.
     */
    public void DriveAuth(String real_name, String driving_license_number, long receive_date, int is_modify, int certify_id, String driving_license_photo, String driving_license_deputy, String identity_card_front, String identity_card_back,String city_name,
                          String age,int gender) {
        // A name shorter than two characters is rejected. For example, "A" (length 1) stops here,
        // while a two-character name goes on to the next check.
        if (real_name.length() < 2) {
            Toast.makeText(mView, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
            return;
        }
        // This length test runs before IsIdCard, so a 19-character number is rejected here without
        // isIdCard being called. Both failures show the same driving_licence message.
        if (driving_license_number.length() > 18) {
            ToastSingleUtil.showShort(mView, R.string.driving_licence);
            return;
        }
        // A number of 18 characters or fewer must still pass IsIdCard.isIdCard, which is the only
        // format check applied to it.
        if (!IsIdCard.isIdCard(driving_license_number)) {
            Toast.makeText(mView, R.string.driving_licence, Toast.LENGTH_SHORT).show();
            return;
        }
        // A receive_date of 0 is treated as no date picked. Any other value, including a negative
        // one, is accepted.
        if (receive_date==0) {
            ToastSingleUtil.showShort(mView, R.string.selsect_no_time);
            return;
        }
        // Photo checks apply only when is_modify is 0. With any other value, empty photo fields
        // pass and are sent as given.
        if (is_modify==0){
            if (TextUtils.isEmpty(driving_license_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark);
                return;
            }
            if (TextUtils.isEmpty(driving_license_deputy)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark2);
                return;
            }
            if (TextUtils.isEmpty(identity_card_front)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark3);
                return;
            }
            if (TextUtils.isEmpty(identity_card_back)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark4);
                return;
            }

        }
        // City and age are required whatever is_modify is. They are checked after the photos, so a
        // missing photo is reported before a missing city.
        if (TextUtils.isEmpty(city_name)){
            ToastSingleUtil.showShort(mView, R.string.please_select_city);
            return;
        }
        if (TextUtils.isEmpty(age)){
            ToastSingleUtil.showShort(mView, R.string.please_select_age);
            return;
        }
        // showLoading is reached only after every check has passed, so a rejected form never shows
        // the loading state.
        mView.showLoading();
        // uid and token are read from SPUtils with defaults 0 and an empty string. The request is
        // composed with a SchedulerMapTransformer built on the application context, and its
        // subscription is kept in compositeSubscription.
        compositeSubscription.add(ApiModel.getInstance().Drivinglicencecertify(
                ((Integer) SPUtils.get(mView, "uid", 0)),
                ((String) SPUtils.get(mView, "token", "")),
                real_name, driving_license_number, receive_date, is_modify, certify_id, driving_license_photo, driving_license_deputy, identity_card_front, identity_card_back,city_name,age,gender)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<AuthBean>() {
                    // onCompleted calls onSucceed whenever the stream completes, even if onNext
                    // got a status other than 200.
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view's onError runs and the stack trace is printed;
                        // onSucceed is not called on this path.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AuthBean messagessBean) {
                        // Only status 200 passes the returned data to DriverAuthSuccess. Any other
                        // status is dropped here with no message.
                        if (messagessBean.getStatus() == 200) {
                            mView.DriverAuthSuccess(messagessBean.getData());
                        }
                    }
                }));
    }
    /**
     * 专车认证
     */
    public void specialDriveAuth(String real_name, String driving_license_number, long receive_date, int is_modify, int certify_id, String driving_license_photo,String driving_license_deputy, String identity_card_front, String identity_card_back,String city_name,
                          String age,int gender) {
        // specialDriveAuth repeats DriveAuth's checks and messages step for step, so a rule
        // changed in one method has to be copied into the other to keep them alike.
        if (real_name.length() < 2) {
            Toast.makeText(mView, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (driving_license_number.length() > 18) {
            ToastSingleUtil.showShort(mView, R.string.driving_licence);
            return;
        }
        if (!IsIdCard.isIdCard(driving_license_number)) {
            Toast.makeText(mView, R.string.driving_licence, Toast.LENGTH_SHORT).show();
            return;
        }
        if (receive_date==0) {
            ToastSingleUtil.showShort(mView, R.string.selsect_no_time);
            return;
        }
        if (is_modify==0){
            if (TextUtils.isEmpty(driving_license_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark);
                return;
            }
            if (TextUtils.isEmpty(driving_license_deputy)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark2);
                return;
            }
            if (TextUtils.isEmpty(identity_card_front)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark3);
                return;
            }
            if (TextUtils.isEmpty(identity_card_back)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark4);
                return;
            }

        }
        if (TextUtils.isEmpty(city_name)){
            ToastSingleUtil.showShort(mView, R.string.please_select_city);
            return;
        }
        if (TextUtils.isEmpty(age)){
            ToastSingleUtil.showShort(mView, R.string.please_select_age);
            return;
        }
        mView.showLoading();
        // Apart from calling specialDrivinglicencecertify, the arguments and callbacks are the
        // same as in DriveAuth.
        compositeSubscription.add(ApiModel.getInstance().specialDrivinglicencecertify(
                ((Integer) SPUtils.get(mView, "uid", 0)),
                ((String) SPUtils.get(mView, "token", "")),
                real_name, driving_license_number, receive_date, is_modify, certify_id,driving_license_photo, driving_license_deputy, identity_card_front, identity_card_back,city_name,age,gender)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<AuthBean>() {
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
                    public void onNext(AuthBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.DriverAuthSuccess(messagessBean.getData());
                        }
                    }
                }));
    }

}
