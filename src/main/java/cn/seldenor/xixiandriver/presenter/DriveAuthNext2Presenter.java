/*
 * Validates vehicle certification details from DriverAuthNext2Aty and sends them through ApiModel,
 * with uid and token read from SPUtils. DriveAuth posts to Drivinglicensecertify with a type and
 * certify_id, and checks the five photos only when is_modify is 0. DriveAuth2 posts to
 * Drivinglicensecertify2, always requires the five photos, adds the citycode and adcode stored in
 * SPUtils, and asks for four more taxi fields when service_type is 12. In both methods the first
 * failing check shows one toast and returns before showLoading. On status 200 the view's
 * DriverAuthNextSuccess is called with no data.
 */
package cn.seldenor.xixiandriver.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.DriverAuthNext2Aty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class DriveAuthNext2Presenter extends BasePresenter<DriverAuthNext2Aty> {


    public boolean isName(String name) {
        Pattern p;
        Matcher m;
        p = Pattern.compile("");
        m = p.matcher(name);
        return m.matches();
    }

    /**
     * Checks run in this order: owner name, brand, registration date, engine number,
     * identification number, emissions, then photos. licence_plate, type and certify_id are passed
     * through unchecked. owner_name must be non-null because length() is called on it.
     */
    public void DriveAuth(int type, int is_modify, String licence_plate, String owner_name, String vehicle_brand, long vehicle_registration_date, String engine_number, int certify_id, String driving_permit_photo, String commercial_policy_photo,
                          String driver_qualification_certificate, String vehicle_operating_license, String driving_permit_deputy_page, String emissions, String vehicle_identification_number) {
        // An owner name of one character, such as "A", is rejected with the same message used for
        // a driver's real name.
        if (owner_name.length() < 2) {
            Toast.makeText(mView, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(vehicle_brand)) {
            ToastSingleUtil.showShort(mView, R.string.selsect_cartype);
            return;
        }
        // A registration date of 0 counts as no date selected. Any other value passes.
        if (vehicle_registration_date==0) {
            ToastSingleUtil.showShort(mView, R.string.selsect_no_time);
            return;
        }
        if (StringUtil.isEmpty(engine_number)) {
            ToastSingleUtil.showShort(mView, R.string.selsect_engine_number);
            return;
        }
        // The identification number is only tested with StringUtil.isEmpty; no length or format
        // test is applied to it.
        if (StringUtil.isEmpty(vehicle_identification_number)) {
             ToastSingleUtil.showShort(mView, R.string.selsect_vehicle_number);
             return;
        }
        if (StringUtil.isEmpty(emissions)) {
            ToastSingleUtil.showShort(mView, R.string.emissions);
            return;
        }
        // The photos are checked in this order: permit, deputy page, policy, qualification
        // certificate, operating license. That order decides which missing photo is reported
        // first, and it differs from the parameter order, where the deputy page comes later. When
        // is_modify is not 0, all five may be empty.
        if (is_modify==0){
            if (TextUtils.isEmpty(driving_permit_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark5);
                return;
            }
            if (TextUtils.isEmpty(driving_permit_deputy_page)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark6);
                return;
            }
            if (TextUtils.isEmpty(commercial_policy_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark7);
                return;
            }
            if (TextUtils.isEmpty(driver_qualification_certificate)){
             ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark8);
             return;
            }
            if (TextUtils.isEmpty(vehicle_operating_license)){
             ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark9);
             return;
            }
        }
        mView.showLoading();
        // Arguments follow the ApiModel call's order, not the validation order. type comes first,
        // then uid and token from SPUtils (defaults 0 and an empty string), then the vehicle
        // fields.
        compositeSubscription.add(ApiModel.getInstance().Drivinglicensecertify(
                type,
                ((Integer) SPUtils.get(mView, "uid", 0)),
                 ((String) SPUtils.get(mView, "token", "")),
                 licence_plate,owner_name,vehicle_brand,vehicle_registration_date,engine_number,certify_id,
                driving_permit_photo, commercial_policy_photo, driver_qualification_certificate,vehicle_operating_license,driving_permit_deputy_page,emissions,vehicle_identification_number)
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
                            // A 200 status passes nothing to the view. Other statuses are ignored
                            // here, while onCompleted still calls onSucceed.
                            mView.DriverAuthNextSuccess();
                        }
                    }
                }));
    }

    /**
     * DriveAuth2 takes no is_modify or certify_id, so the five photo checks below have no skip
     * path.
     */
    public void DriveAuth2(String licence_plate, String owner_name, String vehicle_brand, long vehicle_registration_date, String engine_number, String driving_permit_photo, String commercial_policy_photo,
                          String driver_qualification_certificate, String vehicle_operating_license, String driving_permit_deputy_page, String emissions, String vehicle_identification_number, int service_type,
                           String taxi_enterprise, String work_license_number, String service_supervision_card, String mancar_group_photo) {
        if (owner_name.length() < 2) {
            Toast.makeText(mView, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(vehicle_brand)) {
            ToastSingleUtil.showShort(mView, R.string.selsect_cartype);
            return;
        }
        if (vehicle_registration_date==0) {
            ToastSingleUtil.showShort(mView, R.string.selsect_no_time);
            return;
        }
        if (StringUtil.isEmpty(engine_number)) {
            ToastSingleUtil.showShort(mView, R.string.selsect_engine_number);
            return;
        }
        if (StringUtil.isEmpty(vehicle_identification_number)) {
            ToastSingleUtil.showShort(mView, R.string.selsect_vehicle_number);
            return;
        }
        if (StringUtil.isEmpty(emissions)) {
            ToastSingleUtil.showShort(mView, R.string.emissions);
            return;
        }
            // These five photo checks always run, in the same order as the is_modify block in
            // DriveAuth.
            if (TextUtils.isEmpty(driving_permit_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark5);
                return;
            }
            if (TextUtils.isEmpty(driving_permit_deputy_page)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark6);
                return;
            }
            if (TextUtils.isEmpty(commercial_policy_photo)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark7);
                return;
            }
            if (TextUtils.isEmpty(driver_qualification_certificate)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark8);
                return;
            }
            if (TextUtils.isEmpty(vehicle_operating_license)){
                ToastSingleUtil.showShort(mView, R.string.upload_pictures_remark9);
                return;
            }
        // Only service_type 12 requires the taxi company, work licence number, supervision card
        // and group photo. For any other value these four are still sent as given, possibly empty.
        if (service_type==12){
            if (StringUtil.isEmpty(taxi_enterprise)) {
                ToastSingleUtil.showShort(mView, R.string.Please_fill_in_your_taxi_company);
                return;
            }
            if (StringUtil.isEmpty(work_license_number)) {
                ToastSingleUtil.showShort(mView, R.string.please_input_mount_guard_card_number);
                return;
            }
            if (TextUtils.isEmpty(service_supervision_card)) {
                ToastSingleUtil.showShort(mView, R.string.Taxi_driver_service_supervision_card);
                return;
            }
            if (TextUtils.isEmpty(mancar_group_photo)) {
             ToastSingleUtil.showShort(mView, R.string.Please_upload_clear_positive_group_photo);
             return;
            }
        }
        mView.showLoading();
        // citycode and adcode are read from SPUtils at submit time, with empty-string defaults.
        // They sit between engine_number and the photos, as the call expects, and service_type and
        // the four taxi fields go last.
        compositeSubscription.add(ApiModel.getInstance().Drivinglicensecertify2(
                ((Integer) SPUtils.get(mView, "uid", 0)),
                ((String) SPUtils.get(mView, "token", "")),
                licence_plate,owner_name,vehicle_brand,vehicle_registration_date,engine_number, ((String) SPUtils.get(mView, "citycode", "")),
                ((String) SPUtils.get(mView, "adcode", "")), driving_permit_photo, commercial_policy_photo, driver_qualification_certificate,vehicle_operating_license,driving_permit_deputy_page,emissions,vehicle_identification_number,service_type,taxi_enterprise,work_license_number,service_supervision_card,mancar_group_photo)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<AuthBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the view's onError and the stack trace is printed;
                        // DriverAuthNextSuccess is not reached on this path.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AuthBean messagessBean) {
                        if (messagessBean.getStatus() == 200) {
                            mView.DriverAuthNextSuccess();
                        }
                    }
                }));
    }

}
