/*
 * Turns driver-client actions such as sign-up, login, document certification, messages, wallet and
 * withdrawals, order handling, intercity shuttles and face verification into HTTP requests. Most
 * public methods copy their arguments into an ArrayMap, let RequestJsonUtil.getRequestBody turn it
 * into a body, and return the Observable produced by the matching method of the service reached
 * through getService(). Certification and profile methods instead build a multipart form. In that
 * form the text fields go either as one encrypted privDecrypts part or as separate plain parts,
 * depending on EncryptUtil.isEncrypt(), and any image files follow. Face verification goes through
 * FaceHttpUtils instead: initAccessTokenWithAkSk or setAccessToken stores a token in the
 * accessToken field, and policeVerify later appends it to its URL, so the token must be set first.
 */
package cn.seldenor.ezcx.client.apublic.model.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import cn.seldenor.ezcx.client.apublic.base.BaseApiService;
import cn.seldenor.ezcx.client.apublic.faceUtils.AccessToken;
import cn.seldenor.ezcx.client.apublic.faceUtils.FaceException;
import cn.seldenor.ezcx.client.apublic.faceUtils.FaceHttpUtils;
import cn.seldenor.ezcx.client.apublic.faceUtils.OnResultListener;
import cn.seldenor.ezcx.client.apublic.faceUtils.PoliceCheckResultParser;
import cn.seldenor.ezcx.client.apublic.jiami.EncryptUtil;
import cn.seldenor.ezcx.client.apublic.jiami.RequestJsonUtil;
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
import cn.seldenor.ezcx.client.apublic.model.entity.CouponBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DaijiaInfomationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverAssessInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverEvaluationPassengersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverQrCodeBean;
import cn.seldenor.ezcx.client.apublic.model.entity.DynamicParams;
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
import cn.seldenor.ezcx.client.apublic.model.entity.LivenessVsIdcardResult;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderLocationBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderModeBean;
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
import cn.seldenor.ezcx.client.apublic.utils.JsonUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * One instance, reached through getInstance, carries the only instance field, the face-service
 * access token. The generic arguments bind it to ApiService, which getServiceClass hands to the
 * base class.
 */
public class ApiModel extends BaseApiService<ApiService, ApiModel> {
    /**
     * Private, so getInstance is the only way code outside this class obtains an object.
     */
    private ApiModel() {

    }
    /**
     * Token endpoint for the client-credentials grant. Both face-service constants pass through
     * ApiDefine.host before any request uses them.
     */
    private static final String ACCESS_TOEKN_URL = "https://aip.baidubce.com/oauth/2.0/token?";
    /**
     * Target of policeVerify. urlAppendCommonParams adds "?access_token=" after it, so this
     * constant must not carry a query string of its own.
     */
    private static final String LIVENESS_VS_IDCARD_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/verify";

    /**
     * Written by setAccessToken, including from the callback in initAccessTokenWithAkSk, and read
     * by urlAppendCommonParams when policeVerify builds its URL. It stays null until one of those
     * writes happens.
     */
    private String accessToken;

    /**
     * volatile is what makes the double-checked locking below correct. Without it, another thread
     * could see a non-null reference to an object whose constructor has not finished.
     */
    private static volatile ApiModel apiModel = null;
    /**
     * The first null check avoids taking the lock on every call. The second one, inside
     * synchronized, stops two threads that both saw null from each creating an instance.
     */
    public static ApiModel getInstance(){
        if (apiModel == null){
            synchronized (ApiModel.class){
                if (apiModel == null){
                    apiModel = new ApiModel();
                }
            }
        }
        return apiModel;
    }
    /**
     * The context argument is not used. The only effect is FaceHttpUtils.getInstance().init(), the
     * same helper through which initAccessTokenWithAkSk and policeVerify send their requests.
     */
    public void init(Context context) {
        FaceHttpUtils.getInstance().init();
    }
    /**
     * Supplies the ApiService interface class to BaseApiService. The getService() calls throughout
     * this class are made on that service type.
     */
    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    //获取验证码
    public Observable<BaseBean> ObtainCode(String mobile_phone,int verify_type){
        // verify_type is sent unchanged. The body carries no uid or token, unlike the signed-in
        // requests further down.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile_phone",mobile_phone);
        map.put("verify_type",verify_type);

        return getService().ObtainCode(RequestJsonUtil.getRequestBody(map));
    }

    //修改认证手机号获取验证码
    public Observable<BaseBean> sendverifycodebyuid(int uid,String token,String mobile_phone,int verify_type){
        // Same fields as ObtainCode plus uid and token, so the request names the signed-in user
        // whose phone number is being changed.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("mobile_phone",mobile_phone);
        map.put("verify_type",verify_type);

        return getService().sendverifycodebyuid(RequestJsonUtil.getRequestBody(map));
    }

    //注册账号
    public Observable<UserEntry> Register(String mobile_phone,String password,String confirm_password,
                                          String verify_code,String device_id,String lat,String lon,
                                          String mobileMAC, String imsi, String imei, String city_code, String adcode){
        // Sign-up body. platform is fixed to "android" and is_driver to 1 rather than taken from
        // arguments, and both passwords are copied as given without a match check here.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile_phone",mobile_phone);
        map.put("password",password);
        map.put("confirm_password",confirm_password);
        map.put("verify_code",verify_code);
        map.put("platform","android");
        map.put("device_id",device_id);
        map.put("is_driver",1);
        // Location is all or nothing. city_code and adcode are sent only together with lat and
        // lon. For example, lat "30.5" with lon "" leaves out all four keys, even when city_code
        // and adcode were supplied.
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lon)) {
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("city_code", city_code);
            map.put("adcode", adcode);
        }
        // The three device identifiers are put in every case, so null arguments become null-valued
        // map entries rather than missing keys.
        map.put("signin_hardware_id", mobileMAC);
        map.put("signin_imsi", imsi);
        map.put("signin_imei", imei);

        return getService().Register(RequestJsonUtil.getRequestBody(map));
    }

    //账号登录
    public Observable<UserEntry> Login(String mobile_phone,String password,String lat,String lon,String device_id, String mobileMAC, String imsi, String imei, String city_code, String adcode){
        // Login body with the same location rule as Register: lat, lon, city_code and adcode are
        // sent together or not at all. There is no verify code and no is_driver flag here.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile_phone",mobile_phone);
        map.put("password",password);
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lon)) {
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("city_code", city_code);
            map.put("adcode", adcode);
        }
        map.put("platform","android");
        map.put("device_id",device_id);
        map.put("signin_hardware_id", mobileMAC);
        map.put("signin_imsi", imsi);
        map.put("signin_imei", imei);

        return getService().Login(RequestJsonUtil.getRequestBody(map));
    }

    //手机号直接登录
    public Observable<UserEntry> phoneLogin(Map<String,Object> map){

        // Nothing is added to the caller's map. The caller must supply every key the endpoint
        // expects, including platform and any device fields.
        return getService().phoneLogin(RequestJsonUtil.getRequestBody(map));
    }

    //忘记密码
    public Observable<UserEntry> ForgetPassword(String mobile_phone,String verify_code,String new_password,String confirm_password,String lat,String lon,String device_id, String mobileMAC, String imsi, String imei, String city_code, String adcode){
        // Login's field set plus verify_code, new_password and confirm_password. This method does
        // not check that the two passwords match.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile_phone",mobile_phone);
        map.put("verify_code",verify_code);
        map.put("new_password",new_password);
        map.put("confirm_password",confirm_password);
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lon)) {
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("city_code", city_code);
            map.put("adcode", adcode);
        }
        map.put("platform","android");
        map.put("device_id",device_id);
        map.put("signin_hardware_id", mobileMAC);
        map.put("signin_imsi", imsi);
        map.put("signin_imei", imei);

        return getService().Forgetpassword(RequestJsonUtil.getRequestBody(map));
    }

    //实名认证
    public Observable<AuthBean> Drivinglicencecertify(int uid, String token,
                                                      String real_name, String driving_license_number,
                                                      long receive_date, int is_modify, int certify_id,
                                                      String driving_license_photo, String driving_license_deputy,
                                                      String identity_card_front, String identity_card_back,String city_name,String age,int gender){
        // FORM type makes the body multipart/form-data. Text fields are added first and the image
        // files after, and the parts appear in the body in the order of the addFormDataPart calls.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // When encryption is on, the ten text fields are packed into one map that
        // RequestJsonUtil.getEncryData turns into a single privDecrypts string, and ints and longs
        // keep their numeric type in that map. Otherwise each field becomes its own part, with
        // numbers turned into text by concatenation, so uid 42 becomes "42".
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("real_name",real_name);
            map.put("gender",gender);
            map.put("age",age);
            map.put("city_name",city_name);
            map.put("is_modify",is_modify);
            map.put("certify_id",certify_id);
            map.put("driving_license_number",driving_license_number);
            map.put("receive_date",receive_date);

            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("real_name", real_name);
            builder.addFormDataPart("gender", gender+"");
            builder.addFormDataPart("age", age);
            builder.addFormDataPart("city_name", city_name);
            builder.addFormDataPart("is_modify", is_modify+"");
            builder.addFormDataPart("certify_id", certify_id+"");
            builder.addFormDataPart("driving_license_number", driving_license_number);
            builder.addFormDataPart("receive_date", receive_date+"");
        }
        // Each image is attached only when its path is non-empty; an empty or null path drops that
        // part without error. OkHttp's RequestBody.create with a File reads the file when the body
        // is written, so the path must still be readable at that point.
        if (!TextUtils.isEmpty(driving_license_photo)) {// 驾驶证图片
            // The part's filename comes from File.getName(), the last path segment;
            // "/sdcard/a/license.jpg" yields "license.jpg". The part itself is labelled
            // multipart/form-data rather than an image type.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_photo", new File(driving_license_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_license_deputy)) {// 驾驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_deputy));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_deputy", new File(driving_license_deputy).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_front)) {//身份证正面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_front));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_front", new File(identity_card_front).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_back)) {//身份证副面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_back));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_back", new File(identity_card_back).getName(), requestFile);
        }

        // The assembled form goes to the ordinary driver-licence endpoint.
        // specialDrivinglicencecertify below sends an identical form elsewhere.
        return getService().Drivinglicencecertify(builder.build());
    }

    //特许车辆认证
    public Observable<AuthBean> specialDrivinglicencecertify(int uid, String token,
                                                      String real_name, String driving_license_number,
                                                      long receive_date, int is_modify, int certify_id,
                                                      String driving_license_photo, String driving_license_deputy,
                                                      String identity_card_front, String identity_card_back,String city_name,String age,int gender){
        // Builds the same form as Drivinglicencecertify, text field for text field and file for
        // file. Only the endpoint differs, so a change to one form has to be repeated in the other
        // to keep them alike.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("real_name",real_name);
            map.put("gender",gender);
            map.put("age",age);
            map.put("city_name",city_name);
            map.put("is_modify",is_modify);
            map.put("certify_id",certify_id);
            map.put("driving_license_number",driving_license_number);
            map.put("receive_date",receive_date);

            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("real_name", real_name);
            builder.addFormDataPart("gender", gender+"");
            builder.addFormDataPart("age", age);
            builder.addFormDataPart("city_name", city_name);
            builder.addFormDataPart("is_modify", is_modify+"");
            builder.addFormDataPart("certify_id", certify_id+"");
            builder.addFormDataPart("driving_license_number", driving_license_number);
            builder.addFormDataPart("receive_date", receive_date+"");
        }
        if (!TextUtils.isEmpty(driving_license_photo)) {// 驾驶证图片
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_photo", new File(driving_license_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_license_deputy)) {// 驾驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_deputy));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_deputy", new File(driving_license_deputy).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_front)) {//身份证正面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_front));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_front", new File(identity_card_front).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_back)) {//身份证副面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_back));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_back", new File(identity_card_back).getName(), requestFile);
        }

        return getService().specialDrivinglicencecertify(builder.build());
    }

    //特许车辆行驶证验证
    public Observable<AuthBean> Drivinglicensecertify(int type ,int uid, String token,
                                                      String licence_plate, String owner_name,
                                                      String vehicle_brand, long vehicle_registration_date, String engine_number,
                                                      int certify_id, String driving_permit_photo, String commercial_policy_photo,
                                                      String driver_qualification_certificate,
                                                      String vehicle_operating_license,
                                                      String driving_permit_deputy_page, String emissions, String vehicle_identification_number){
        // Vehicle-licence form: ten text fields and up to five optional images. The endpoint is
        // picked by type only after the whole form is built.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("licence_plate",licence_plate);
            map.put("owner_name",owner_name);
            map.put("vehicle_brand",vehicle_brand);
            map.put("vehicle_registration_date",vehicle_registration_date);
            map.put("engine_number",engine_number);
            map.put("certify_id",certify_id);
            map.put("emissions",emissions);
            map.put("vehicle_identification_number",vehicle_identification_number);
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("licence_plate",licence_plate);
            builder.addFormDataPart("owner_name",owner_name);
            builder.addFormDataPart("vehicle_brand",vehicle_brand);
            builder.addFormDataPart("vehicle_registration_date",vehicle_registration_date+"");
            // In the plain branch, engine_number and vehicle_identification_number are
            // concatenated with "", so a null argument becomes the four-letter text "null". The
            // encrypted branch keeps the null in the map instead.
            builder.addFormDataPart("engine_number",engine_number+"");
            builder.addFormDataPart("certify_id",certify_id+"");
            builder.addFormDataPart("emissions",emissions);
            builder.addFormDataPart("vehicle_identification_number",vehicle_identification_number+"");
        }

        if (!TextUtils.isEmpty(driving_permit_photo)) {//行驶证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_photo", new File(driving_permit_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(commercial_policy_photo)) {//商业保险
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(commercial_policy_photo));
            // 加入 multipart requ
            builder.addFormDataPart("commercial_policy_photo", new File(commercial_policy_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driver_qualification_certificate)) {//从业资格证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driver_qualification_certificate));
            // 加入 multipart requ
            builder.addFormDataPart("driver_qualification_certificate", new File(driver_qualification_certificate).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(vehicle_operating_license)) {//道路运输证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(vehicle_operating_license));
            // 加入 multipart requ
            builder.addFormDataPart("vehicle_operating_license", new File(vehicle_operating_license).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_permit_deputy_page)) {//行驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_deputy_page));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_deputy_page", new File(driving_permit_deputy_page).getName(), requestFile);
        }
        // type 0 selects the standard licence endpoint. Any other value, for example 1 or -1, goes
        // to the special endpoint.
        if(type==0){
            return getService().Drivinglicensecertify(builder.build());
        }else{
            return getService().specialDrivinglicensecertify(builder.build());
        }

    }

    //网约车辆行驶证验证
    public Observable<AuthBean> Drivinglicensecertify2(int uid, String token,
                                                       String licence_plate, String owner_name,
                                                       String vehicle_brand, long vehicle_registration_date, String engine_number,
                                                       String city_code,String adcode, String driving_permit_photo, String commercial_policy_photo,
                                                       String driver_qualification_certificate,
                                                       String vehicle_operating_license,
                                                       String driving_permit_deputy_page, String emissions, String vehicle_identification_number,
                                                       int service_type, String enterprise, String work_license_number, String service_supervision_card, String mancar_group_photo){
        // Ride-hailing variant. It adds city_code, adcode, service_type, the company and the work
        // licence number to the vehicle fields, sends no certify_id, and accepts up to seven
        // optional images.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("licence_plate",licence_plate);
            map.put("owner_name",owner_name);
            map.put("vehicle_brand",vehicle_brand);
            map.put("vehicle_registration_date",vehicle_registration_date);
            map.put("engine_number",engine_number);
            map.put("city_code",city_code);
            map.put("adcode",adcode);
            map.put("emissions",emissions);
            map.put("vehicle_identification_number",vehicle_identification_number);
            map.put("service_type",service_type);
            // The enterprise argument travels under the key taxi_enterprise in both branches.
            map.put("taxi_enterprise",enterprise);
            map.put("work_license_number",work_license_number);
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("licence_plate",licence_plate);
            builder.addFormDataPart("owner_name",owner_name);
            builder.addFormDataPart("vehicle_brand",vehicle_brand);
            builder.addFormDataPart("vehicle_registration_date",vehicle_registration_date+"");
            builder.addFormDataPart("engine_number",engine_number+"");
            builder.addFormDataPart("city_code",city_code);
            builder.addFormDataPart("adcode",adcode);
            builder.addFormDataPart("emissions",emissions);
            builder.addFormDataPart("vehicle_identification_number",vehicle_identification_number);
            builder.addFormDataPart("service_type",service_type+"");
            builder.addFormDataPart("taxi_enterprise",enterprise);
            builder.addFormDataPart("work_license_number",work_license_number);
        }

        if (!TextUtils.isEmpty(driving_permit_photo)) {//行驶证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_photo", new File(driving_permit_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(commercial_policy_photo)) {//商业保险
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(commercial_policy_photo));
            // 加入 multipart requ
            builder.addFormDataPart("commercial_policy_photo", new File(commercial_policy_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driver_qualification_certificate)) {//从业资格证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driver_qualification_certificate));
            // 加入 multipart requ
            builder.addFormDataPart("driver_qualification_certificate", new File(driver_qualification_certificate).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(vehicle_operating_license)) {//道路运输证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(vehicle_operating_license));
            // 加入 multipart requ
            builder.addFormDataPart("vehicle_operating_license", new File(vehicle_operating_license).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_permit_deputy_page)) {//行驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_deputy_page));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_deputy_page", new File(driving_permit_deputy_page).getName(), requestFile);
        }

        // In this method the service supervision card and the group photo are sent only as file
        // parts; no text field names them.
        if (!TextUtils.isEmpty(service_supervision_card)) {//服务监督卡
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(service_supervision_card));
            // 加入 multipart requ
            builder.addFormDataPart("service_supervision_card", new File(service_supervision_card).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(mancar_group_photo)) {//网约车合照
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(mancar_group_photo));
            // 加入 multipart requ
            builder.addFormDataPart("mancar_group_photo", new File(mancar_group_photo).getName(), requestFile);
        }

        return getService().Drivinglicensecertify2(builder.build());
    }

    //出租车司机认证：驾驶证及身份证
    public Observable<BaseBean> TaxiDrivingAuthcertify(int uid, String token,
                                                       String real_name, String driving_license_number,
                                                       long receive_date, String driving_license_photo,
                                                       String driving_license_deputy_page, String identity_card_front,
                                                       String identity_card_back, String city_name, String age, int gender){
        // Taxi certification, step one, covering driver identity and licence data. Unlike
        // Drivinglicencecertify it sends no is_modify or certify_id, and it names the second
        // licence page driving_license_deputy_page.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("real_name",real_name);
            map.put("gender",gender);
            map.put("age",age);
            map.put("city_name",city_name);
            map.put("driving_license_number",driving_license_number);
            map.put("receive_date",receive_date);
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("real_name", real_name);
            builder.addFormDataPart("gender", gender+"");
            builder.addFormDataPart("age", age);
            builder.addFormDataPart("city_name", city_name);
            builder.addFormDataPart("driving_license_number", driving_license_number+"");
            builder.addFormDataPart("receive_date", receive_date+"");
        }
        if (!TextUtils.isEmpty(driving_license_photo)) {// 驾驶证图片
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_photo", new File(driving_license_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_license_deputy_page)) {// 驾驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_license_deputy_page));
            // 加入 multipart requ
            builder.addFormDataPart("driving_license_deputy_page", new File(driving_license_deputy_page).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_front)) {//身份证正面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_front));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_front", new File(identity_card_front).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(identity_card_back)) {//身份证副面
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(identity_card_back));
            // 加入 multipart requ
            builder.addFormDataPart("identity_card_back", new File(identity_card_back).getName(), requestFile);
        }

        return getService().TaxiDrivingAuthcertify(builder.build());
    }

    //出租车司机认证：所属公司及服务监督卡
    public Observable<BaseBean> TaxiDrivingAuthTwocertify(int uid, String token, String licence_plate_city,
                                                          String taxi_enterprise, String service_supervision_card,
                                                          String work_license_number){
        // Taxi certification, step two: plate city, company and work licence number as text, plus
        // the supervision card image when a path is given.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("licence_plate_city",licence_plate_city);
            map.put("taxi_enterprise",taxi_enterprise);
            map.put("work_license_number",work_license_number);
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("licence_plate_city", licence_plate_city);
            builder.addFormDataPart("taxi_enterprise", taxi_enterprise);
            builder.addFormDataPart("work_license_number", work_license_number);
        }
        if (!TextUtils.isEmpty(service_supervision_card)) {//服务监督卡
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(service_supervision_card));
            // 加入 multipart requ
            builder.addFormDataPart("service_supervision_card", new File(service_supervision_card).getName(), requestFile);
        }

        return getService().TaxiDrivingAuthTwocertify(builder.build());
    }

    //出租车司机认证：车辆信息
    public Observable<BaseBean> TaxiDrivingAuthThreecertify(int uid, String token, String driving_permit_photo,
                                                            String driving_permit_deputy_page, String licence_plate,
                                                            long vehicle_registration_date, String owner_name,
                                                            String mancar_group_photo, String vehicle_brand, String emissions,
                                                            String engine_number, String vehicle_identification_number){
        // Taxi certification, step three: vehicle details as text plus up to three images, namely
        // both licence pages and the group photo.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("licence_plate",licence_plate);
            map.put("vehicle_registration_date",vehicle_registration_date);
            map.put("owner_name",owner_name);
            map.put("vehicle_brand",vehicle_brand);
            map.put("emissions",emissions);
            map.put("engine_number",engine_number);
            map.put("vehicle_identification_number",vehicle_identification_number);
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("licence_plate",licence_plate);
            builder.addFormDataPart("vehicle_registration_date",vehicle_registration_date+"");
            builder.addFormDataPart("owner_name",owner_name);
            builder.addFormDataPart("vehicle_brand",vehicle_brand);
            builder.addFormDataPart("emissions",emissions);
            builder.addFormDataPart("engine_number",engine_number+"");
            builder.addFormDataPart("vehicle_identification_number",vehicle_identification_number);
        }

        if (!TextUtils.isEmpty(driving_permit_photo)) {//行驶证
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_photo));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_photo", new File(driving_permit_photo).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(driving_permit_deputy_page)) {//行驶证副页
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(driving_permit_deputy_page));
            // 加入 multipart requ
            builder.addFormDataPart("driving_permit_deputy_page", new File(driving_permit_deputy_page).getName(), requestFile);
        }

        if (!TextUtils.isEmpty(mancar_group_photo)) {//人车合照
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(mancar_group_photo));
            // 加入 multipart requ
            builder.addFormDataPart("mancar_group_photo", new File(mancar_group_photo).getName(), requestFile);
        }

        return getService().TaxiDrivingAuthThreecertify(builder.build());
    }

    //消息列表
    public Observable<MessagessBean> Message(int uid,String token,int page){
        // page is passed through unchanged, and is_driver is fixed to 1 as in the other
        // driver-side list requests.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("page",page);
        map.put("is_driver",1);

        return getService().Message(RequestJsonUtil.getRequestBody(map));
    }

    //点击全部已读或者某条已读
    public Observable<BaseBean> readmessage(int uid,String token,int message){
        // The message argument is sent under the key message_id. No value is special-cased here,
        // so whatever id stands for "all messages" is passed straight through.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("message_id",message);

        return getService().readmessage(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Same three-field body as readmessage, sent to the delete endpoint.
     */
    public Observable<BaseBean> deleteMessage(int uid,String token,int message_id){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("message_id",message_id);

        return getService().deleteMessage(RequestJsonUtil.getRequestBody(map));
    }

    //退出登录
    public Observable<BaseBean> signOut(int uid,String token){
        // is_driver is fixed to 1, as in Register and Message.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("is_driver",1);

        return getService().signout(RequestJsonUtil.getRequestBody(map));
    }

    //获取个人信息
    public Observable<UserEntry> getpersonalinformation(int uid,String token){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        // service_type is hard-coded to 2 here, as in gettransactionrecordlist, getWithdraw and
        // vehiclemodel. Other methods in this class take it as an argument.
        map.put("service_type",2);
        map.put("is_driver",1);

        return getService().personalinformation(RequestJsonUtil.getRequestBody(map));
    }

    //查询行程
    public Observable<UnderwayStrokeBean> getUnderwayStroke(int uid, String token){
        // Only uid and token are sent; the reply is parsed as UnderwayStrokeBean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);


        return getService().underwayStroke(RequestJsonUtil.getRequestBody(map));
    }

    //修改个人信息
    public Observable<UserEntry> getUpdatepresonnal(int uid, String token, String nickname, String avatar){
        // Multipart, so the avatar image can travel with the text. is_driver goes as the text "1"
        // in plain mode and as the number 1 inside the encrypted map.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(EncryptUtil.isEncrypt()){
            ArrayMap<String, Object> map = new ArrayMap<>();//存储信息
            map.put("uid", uid);
            map.put("token",token);
            map.put("is_driver",1);
            // An empty nickname is left out instead of being sent blank, and this applies in both
            // branches.
            if (!StringUtil.isEmpty(nickname)) {
                map.put("nickname", nickname);
            }
            String enryData = RequestJsonUtil.getEncryData(map);
            builder.addFormDataPart("privDecrypts",enryData);
        }else{
            builder.addFormDataPart("uid", uid+"");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("is_driver", "1");
            if (!StringUtil.isEmpty(nickname)) {
                builder.addFormDataPart("nickname", nickname);
            }
        }
        // The avatar part is added only when a path is given, so a nickname-only update sends no
        // file at all.
        if (!TextUtils.isEmpty(avatar)) {//头像
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(avatar));
            // 加入 multipart requ
            builder.addFormDataPart("avatar", new File(avatar).getName(), requestFile);
        }

        return getService().UpdatePersonnal(builder.build());
    }

    //行程列表
    public Observable<StrokeEntity> getRoutelist(int uid, String token, int by_no){
        // by_no is passed through unchanged and is the only paging field this list sends.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("by_no",by_no);


        return getService().getroutelist(RequestJsonUtil.getRequestBody(map));
    }

    //优惠券列表
    public Observable<CouponBean> getCouponlist(int uid, String token, int by_no, int orderId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("by_no", by_no);

        // -1 means "no order", and the order_id key is then left out; getCouponlist(7, t, 1, -1)
        // sends only uid, token and by_no. Any other value, including 0, is sent.
        if (orderId != -1) {
            map.put("order_id", orderId);
        }
        return getService().getcouponlist(RequestJsonUtil.getRequestBody(map));
    }

    //交易记录列表
    public Observable<TransactionRecordBean> gettransactionrecordlist(int uid, String token, int by_no, int code, String date) {
        // code and year_month narrow the list. date is sent verbatim under year_month, so the
        // caller must already have it in the form the endpoint expects. service_type 2 and
        // is_driver 1 are fixed.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("by_no", by_no);
        map.put("code", code);
        map.put("year_month", date);
        map.put("service_type", 2);
        map.put("is_driver", 1);

        return getService().gettransactionrecordlist(RequestJsonUtil.getRequestBody(map));
    }


    //服务费查询
    public Observable<SystemconfigurationBean> gettransactionrecordlist2(int uid, String token) {
        // Despite the method name, this sends only uid and token and expects a
        // SystemconfigurationBean from its own endpoint.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);


        return getService().gettransactionrecordlist2(RequestJsonUtil.getRequestBody(map));
    }
    /**
     * 绑定银行卡
     */
    public Observable<BaseBean> bindbank(int uid, String token, String name, String bank_card, String bank_card_type, String verify_code, String mobile, String city, String line_number){
        // All card details are copied as given; verify_code, mobile, city and line_number go
        // beside the card number in one JSON body.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("name",name);
        map.put("bank_card",bank_card);
        map.put("bank_card_type",bank_card_type);
        map.put("verify_code",verify_code);
        map.put("mobile",mobile);
        map.put("city",city);
        map.put("line_number",line_number);

        return getService().bindbank(RequestJsonUtil.getRequestBody(map));
    }


    /**
     * 读取银行卡
     */
    public Observable<BankBean> mycard(int uid, String token){
        // Reads the bound cards with just uid and token; the reply is parsed as BankBean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);

        return getService().mycard(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取身份认证状态
     */
    public Observable<RelanameAuthBean> relaname(int uid, String token, String real_name, String identity_card){
        // Name and ID number travel through getRequestBody like any other JSON request, not
        // through the privDecrypts form path used by the multipart methods.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("real_name",real_name);
        map.put("identity_card",identity_card);

        return getService().relanameauth(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 删除银行卡
     */
    public Observable<BaseBean> deleteCard(int uid, String token, int card_id){
        // card_id is an int here, while getWithdraw takes its card_id as a String.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("card_id",card_id);

        return getService().deletecard(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  添加常用地址
     */
    public Observable<BaseBean> setCommonAddress(int uid, String token, String address, double lon,double lat, String city, String cityCode, String adcode, String district,int addressCode){
        // Coordinates go as doubles, and addressCode is sent under address_code.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("address",address);
        map.put("lon",lon);
        map.put("lat",lat);
        map.put("city",city);
        map.put("city_code",cityCode);
        map.put("adcode",adcode);
        map.put("district",district);
        map.put("address_code",addressCode);

        return getService().setCommonAddress(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  保存发单位置
     */
    public Observable<BaseBean> setSendOrderLocation(int uid, String token, int service_type, String address, double lon, double lat){
        // Saves one dispatch position for a service_type. getSendOrderLocation lists positions per
        // service_type, and deleteSendOrderLocation removes one by its id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("service_type",service_type);
        map.put("address",address);
        map.put("lon",lon);
        map.put("lat",lat);

        return getService().setSendOrderLocation(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  修改手机号
     */
    public Observable<BaseBean> modifyPhoneNumber(int uid, String token, String phoneNumber, String code){
        // The new number goes under new_mobile together with verify_code; sendverifycodebyuid is
        // the method here that asks for a code for a signed-in user.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("new_mobile",phoneNumber);
        map.put("verify_code",code);

        return getService().modifyPhoneNumber(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  注销账号
     */
    public Observable<UnRegisterUserBean> cancelAccount(int uid, String token, String reason){
        // reason is sent as given, and the reply is parsed as UnRegisterUserBean rather than
        // BaseBean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("reason",reason);

        return getService().cancelAccount(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  修改密码
     */
    public Observable<BaseBean> changeLoginPassword(int uid, String token, String code, String password){
        // Needs a verify_code and the new password, but not the old password.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("verify_code",code);
        map.put("new_password",password);

        return getService().changeLoginPassword(RequestJsonUtil.getRequestBody(map));
    }

    /**
     *  反馈
     */
    public Observable<BaseBean> feedback(int uid, String token, String content){
        // Free-text feedback with uid and token only.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("content",content);

        return getService().feedback(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 提现
     * @param uid
     * @param token
     * @param amount
     * @param card_id
     * @return
     */
    public Observable<BaseBean> getWithdraw(int uid, String token, double amount, String card_id) {
        // amount is a double and card_id a String. service_type 2 and is_driver 1 are fixed.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("amount", amount);
        map.put("card_id", card_id);
        map.put("service_type", 2);
        map.put("is_driver", 1);

        return getService().withdraw(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 微信提现
     */
    public Observable<PayBean> getWithdrawWX(int uid, String token, double price, String openid) {
        // WeChat withdrawal: the amount goes under price and the payee under openid, and the reply
        // is parsed as PayBean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("price", price);
        map.put("openid", openid);
        map.put("is_driver", 1);

        return getService().withdrawWX(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 支付宝体现
     * @param uid
     * @param token
     * @param amount
     * @param user_id
     * @return
     */
    public Observable<PayBean> getWithdrawAlipay(int uid, String token, double amount, String user_id) {
        // Alipay variant: the amount goes under amount and the payee under user_id, and is_driver
        // 1 is fixed.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("amount", amount);
        map.put("user_id", user_id);
        map.put("is_driver", 1);

        return getService().withdrawAli(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 分享对象
     */
    public Observable<RecommendBean> recommend(){

        // The one request in this class whose service method receives no body argument at all.
        return getService().getrecommend();
    }


    /**
     * 获取配置
     */
    public Observable<ConfigBean> config(){
        // Builds its body from an empty map. faceconfig and getSystemConfig follow the same
        // pattern for their endpoints.
        ArrayMap<String, Object> map = new ArrayMap<>();
        return getService().config(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取百度AI配置
     */
    public Observable<FaceConfigBean> faceconfig(){
        ArrayMap<String, Object> map = new ArrayMap<>();
        return getService().faceconfig(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 投诉
     */
    public Observable<BaseBean> complain(int uid, String token, int user_id,int order_id, String text,int is_driver,String label){
        // Here is_driver is an argument rather than fixed, and label is passed as a free string.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("user_id",user_id);
        map.put("order_id",order_id);
        map.put("text",text);
        map.put("is_driver",is_driver);
        map.put("label",label);

        return getService().complain(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 申诉
     */
    public Observable<BaseBean> appeal(int uid, String token, int user_id,int order_id, int is_driver,String label){
        // Same body as complain without the text field.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("user_id",user_id);
        map.put("order_id",order_id);
        map.put("is_driver",is_driver);
        map.put("label",label);

        return getService().appeal(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 我的车辆列表
     */
    public Observable<ExpressMycarBean> getmycar(int uid, String token, int by_no){
        // Paged with by_no like the other list requests.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("by_no",by_no);

        return getService().getmycar(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 选中车辆
     */
    public Observable<BaseBean> selsectmycar(int uid, String token, int car_id){
        // Marks one car_id as the selected car; no other vehicle data is sent.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("car_id",car_id);

        return getService().selectmycar(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 所有国内车辆品牌列表
     */
    public Observable<CartypeBean> vehiclebrand(int uid, String token, int max_results){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        // The max_results argument is sent under the key count.
        map.put("count",max_results);

        return getService().vehiclebrand(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 品牌下所有的车型列表
     */
    public Observable<CartypeBean> vehiclemodel(int uid, String token, int parent_id, String city_code, String adcode){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("parent_id",parent_id);
        map.put("city_code",city_code);
        map.put("adcode",adcode);
        map.put("service_type",2);
        // count is fixed at 1000 and service_type at 2, whatever the caller wants; only parent_id
        // and the two city codes vary.
        map.put("count",1000);

        return getService().vehiclemodel(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 检查升级
     */
    public Observable<UpdateInfoBean> checkUpdateInfo(int clientType,int appType,int versionCode){
        // No uid or token, so this body carries only the client type, app type and version code.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("client_type",clientType);
        map.put("app_type",appType);
        map.put("version_code",versionCode);

        return getService().checkUpdateInfo(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 上站认证状态
     */
    public Observable<CertificationstatusBean> Authstatus(int uid, String token, String type){
        // The map is built before the branch, so both endpoints receive an identical body.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        // Exact, case-sensitive match. "expressbus" goes to getAuthStatus; anything else,
        // including "ExpressBus" or null, goes to the special endpoint that SpecialAuthstatus also
        // calls.
        if("expressbus".equals(type)){
            return getService().getAuthStatus(RequestJsonUtil.getRequestBody(map));
        }else{
            return getService().getSpecialAuthStatus(RequestJsonUtil.getRequestBody(map));
        }
    }

    /**
     * 特许上站认证状态
     */
    public Observable<CertificationstatusBean> SpecialAuthstatus(int uid, String token){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);

        return getService().getSpecialAuthStatus(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 的士上站认证状态
     */
    public Observable<TaxiCertificationstatusBean> TaxiAuthstatus(int uid, String token){
        // Same body as SpecialAuthstatus, but the reply is parsed into the taxi-specific bean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);

        return getService().getTaxiAuthStatus(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 代驾认证资料录入
     * @return
     */
    public Observable<DaijiaInfomationBean> informatioInput(int uid,String token,String real_name,String identity_card,String native_place,String city_code,String driving_license,
                                                         long get_dete,String driving_license_type,int working_mode,int designated_driver_experience,String inaugural_platform,
                                                         String historical_order_num,String order_receiving_time){
        // All twelve designated-driver fields are copied one to one next to uid and token.
        // get_dete is a long passed unchanged.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("real_name",real_name);
        map.put("identity_card",identity_card);
        map.put("native_place",native_place);
        map.put("city_code",city_code);
        map.put("driving_license",driving_license);
        map.put("get_dete",get_dete);
        map.put("driving_license_type",driving_license_type);
        map.put("working_mode",working_mode);
        map.put("designated_driver_experience",designated_driver_experience);
        map.put("inaugural_platform",inaugural_platform);
        map.put("historical_order_num",historical_order_num);
        map.put("order_receiving_time",order_receiving_time);

        return getService().getinformatioInput(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 未读消息条数
     */
    public Observable<UnreadMsgCountBean> getUnreadMsgCount(int uid, String token){
        // is_driver is fixed to 1.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("is_driver", 1);

        return getService().getUnreadMsgCount(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取司机二维码
     */
    public Observable<DriverQrCodeBean> getDriveQrCode(int uid, String token){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);

        return getService().getDriveQrCode(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取订单列表
     */
    public Observable<AcceptorderBean> Accportorder(int uid, String token, int car_status,int service_type,String adCode){
        // The four order-list methods from here on build identical bodies (uid, token, car_status,
        // service_type, ad_code) and differ only in endpoint. The area code goes under ad_code,
        // not adcode as elsewhere.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("car_status", car_status);
        map.put("service_type", service_type);
        map.put("ad_code", adCode);

        return getService().getAccportorder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取特许司机订单列表
     */
    public Observable<AcceptorderBean> SpecialAccportorder(int uid, String token, int car_status,int service_type,String adCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("car_status", car_status);
        map.put("service_type", service_type);
        map.put("ad_code", adCode);

        return getService().getSpecialAccportorder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取代驾司机订单列表
     */
    public Observable<AcceptorderBean> designatedDriverAccportorder(int uid, String token, int car_status,int service_type,String adCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("car_status", car_status);
        map.put("service_type", service_type);
        map.put("ad_code", adCode);

        return getService().getdesignatedDriverAccportorder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 获取的士司机订单列表
     */
    public Observable<AcceptorderBean> TaxiDriverAccportorder(int uid, String token, int car_status,int service_type,String adCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("car_status", car_status);
        map.put("service_type", service_type);
        map.put("ad_code", adCode);

        return getService().gettaxiDriverAccportorder(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 联系客服
     */
    public Observable<BaseBean> contact(int uid, String token, String cause,String content,String email){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("cause", content);
        map.put("content", cause);
        map.put("email", email);

        return getService().getContact(RequestJsonUtil.getRequestBody(map));
    }

    //获取乘客列表
    public Observable<PassengerListBean> getPassengerList(int uid,String sid,int stroke_id) {
        // Convenience overload that delegates with lat and lon of 0. Those keys are still sent,
        // carrying 0.0.
        return getPassengerList(uid, sid, stroke_id, 0, 0);
    }

    //获取乘客列表
    public Observable<PassengerListBean> getPassengerList(int uid, String sid, int stroke_id, double lat, double lon) {
        // The session token arrives as sid and is sent under token, like the trip methods that
        // follow.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("stroke_id",stroke_id);
        map.put("lat",lat);
        map.put("lon",lon);

        return getService().getPassengerList(RequestJsonUtil.getRequestBody(map));
    }

    //先到达乘客上车点
    public Observable<BaseBean> pickupFirst(int uid,String sid,int orderId,int type) {
        // The caller chooses type. carryFirst sends the same shape with type fixed to 2, but to a
        // different endpoint.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("type",type);
        map.put("order_id",orderId);

        return getService().pickupFirst(RequestJsonUtil.getRequestBody(map));
    }

    //先取消当前乘客的订单
    public Observable<BaseBean> cancelOrder(int uid, String sid, int orderId, String note) {
        // is_driver is fixed to 1 and note is sent even when empty. getCancelorder, by contrast,
        // takes is_driver as an argument and drops an empty note.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("order_id",orderId);
        map.put("note",note);
        map.put("is_driver", 1);

        return getService().cancelOrder(RequestJsonUtil.getRequestBody(map));
    }

    //顺路接客
    public Observable<BaseBean> carryFirst(int uid,String sid,int orderId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        // type is fixed to 2 in this method.
        map.put("type",2);
        map.put("order_id",orderId);

        return getService().carryFirst(RequestJsonUtil.getRequestBody(map));
    }

    //仅服务费支付时，暂停接单或继续接单
    public Observable<StopOrContinueJoinBean> stopOrContinueJoin(int uid,String sid,int strokeId) {
        // Only stroke_id is sent. The body does not say whether to stop or continue.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("stroke_id",strokeId);

        return getService().stopOrContinueJoin(RequestJsonUtil.getRequestBody(map));
    }

    //到达目的地
    public Observable<BaseBean> arriveDestinationLocation(int uid, String sid, double lat, double lon, int orderId, String address) {
        // Destination arrival sends coordinates plus address. arrivePassengerLocation sends
        // coordinates without an address, and notarizeArrive sends both.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("order_id",orderId);
        map.put("address",address);

        return getService().arriveDestinationLocation(RequestJsonUtil.getRequestBody(map));
    }

    //乘客到达上车点
    public Observable<BaseBean> arrivePassengerLocation(int uid, String sid, int orderId, double locationLat, double locationLng) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("order_id",orderId);
        map.put("lat",locationLat);
        map.put("lon",locationLng);

        return getService().arrivePassengerLocation(RequestJsonUtil.getRequestBody(map));
    }

    //达到上车点，开始计费
    public Observable<BaseBean> notarizeArrive(int uid, String sid, int orderId, double locationLat, double locationLng, String address) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("order_id",orderId);
        map.put("address",address);
        map.put("lat",locationLat);
        map.put("lon",locationLng);

        return getService().notarizeArrive(RequestJsonUtil.getRequestBody(map));
    }

    //系统推送的订单
    public Observable<SystemPushOrderBean> getSystemPushOrder(int uid, String sid, int strokeId) {
        // Only stroke_id identifies which trip's pushed orders to fetch.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("stroke_id",strokeId);

        return getService().getSystemPushOrder(RequestJsonUtil.getRequestBody(map));
    }

    //请求发单位置列表
    public Observable<OrderLocationBean> getSendOrderLocation(int uid, String sid, int service_type) {
        // Takes service_type as its only filter, matching the value given to setSendOrderLocation.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("service_type",service_type);

        return getService().getSendOrderLocation(RequestJsonUtil.getRequestBody(map));
    }

    //删除发单位置
    public Observable<BaseBean> deleteSendOrderLocation(int uid, String sid, int id) {
        // Removes one saved position by the id the listing returned.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("id",id);

        return getService().deleteSendOrderLocation(RequestJsonUtil.getRequestBody(map));
    }

    //获取时/日单计费方式
    public Observable<OrderModeBean> getOrderMode(int uid, String sid, int service_type) {
        // service_type picks which billing modes to fetch.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",sid);
        map.put("service_type",service_type);

        return getService().getOrderMode(RequestJsonUtil.getRequestBody(map));
    }

    //提交日单，时单预约单
    public Observable<rdersModeBean> setCommit(int uid, String sid, int service_type, int order_type, int type, long start_time, long end_time) {
        // order_type and type are sent in every case. The two time values depend on the condition
        // below.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", sid);
        map.put("service_type", service_type);
        map.put("order_type", order_type);
        map.put("type", type);
        // The times go only with order_type 1 and a type other than 1. order_type 1 with type 2
        // sends both; order_type 1 with type 1, or order_type 2 with any type, sends neither, and
        // the unused arguments are dropped.
        if (order_type == 1 && type != 1) {
            map.put("start_time", start_time);
            map.put("end_time", end_time);
        }

        return getService().setCommit(RequestJsonUtil.getRequestBody(map));
    }

    //获取系统设置
    public Observable<ConfigEntity> getSystemConfig() {
        // Empty-map body, as in config.
        ArrayMap<String, Object> map = new ArrayMap<>();

        return getService().getSystemConfig(RequestJsonUtil.getRequestBody(map));
    }


    //获取缓存热力图
    public Observable<HeatmapBean> getHeatmap(String city_code, String adcode, int service_type) {
        // No uid or token; only the two city codes and service_type.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("city_code", city_code);
        map.put("adcode", adcode);
        map.put("service_type", service_type);

        return getService().getHeatmap(RequestJsonUtil.getRequestBody(map));
    }


    //获取预约单列表
    public Observable<AppointmentBean> appointment(int uid, String token, int count, int by_no) {
        // appointment, Spaappointment and Expressment build the same count and by_no body and
        // differ only in endpoint.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("count", count);
        map.put("by_no", by_no);

        return getService().getAppointment(RequestJsonUtil.getRequestBody(map));
    }

    //获取预约单列表
    public Observable<AppointmentBean> Spaappointment(int uid, String token, int count, int by_no) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("count", count);
        map.put("by_no", by_no);

        return getService().gettailoredTaxiAppointment(RequestJsonUtil.getRequestBody(map));
    }

    //预约单
    public Observable<AppointmentBean> Expressment(int uid, String token, int count, int by_no) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("count", count);
        map.put("by_no", by_no);

        return getService().getexpressAppointment(RequestJsonUtil.getRequestBody(map));
    }

    //获取轮播图图片
    public Observable<SlideshowBean> slideshow() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 4);// 轮播图显示位置

        return getService().slideshow(RequestJsonUtil.getRequestBody(map));
    }

    //获取服务ID
    public Observable<ServiceTypeIdBean> serviceTypeId(int uid, String token) {
        // Only uid and token.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        return getService().serviceTypeId(RequestJsonUtil.getRequestBody(map));
    }

    //获取推广返回的bean
    public Observable<TopromoteBean> getTopromote(int uid, String token) {
        // is_driver is fixed to 1.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("is_driver", 1);

        return getService().getTopromote(RequestJsonUtil.getRequestBody(map));

    }

    /**
     * Lets callers install a token obtained elsewhere. policeVerify uses whatever value is stored
     * here at the moment it runs.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns null until a token has been set.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Requests an access token with the client-credentials grant. ak and sk are joined into the
     * query without URL encoding, so they must not contain '&', '=' or other reserved characters.
     * The token received is stored (setAccessToken) before listener hears of it, so that
     * policeVerify can use it.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        // The second argument is the host-mapped token URL, and the third is the query text built
        // from ak and sk.
        FaceHttpUtils.getInstance().getAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A null result leaves any earlier token in place. The listener is told either
                // way.
                if (result != null) setAccessToken(result.getToken());
                listener.onResult(result);
            }

            @Override
            public void onError(FaceException error) {
                // Errors do not touch the stored token, so a previous token stays usable.
                listener.onError(error);
            }
        }, ApiDefine.host(ACCESS_TOEKN_URL),
                "client_id=" + ak + "&client_secret=" + sk + "&grant_type=client_credentials");
    }

    /**
     * Reads the face image, Base64-encodes it, fills DynamicParams with the name and ID number,
     * and posts it with the stored token in the URL. The reply goes through
     * PoliceCheckResultParser and FaceHttpUtils to the listener.
     */
    public void policeVerify(String name, final String idnumber, String file, OnResultListener<LivenessVsIdcardResult> listener){
        DynamicParams params = new DynamicParams();
        // Starts as an empty string so the parameter still gets a non-null value if reading fails.
        String base64Img = "";
        try {
            // Loads the whole file into memory. readFile rejects files of 2,147,483,648 bytes or
            // more.
            byte[] buf = readFile(file);
            // NO_WRAP yields a single line with no newline characters. Every 3 input bytes become
            // 4 Base64 characters, so a 300,000-byte image becomes 400,000 characters.
            base64Img = new String(Base64.encode(buf, Base64.NO_WRAP));
        } catch (Exception e) {
            // The exception is only printed, and the request below still goes out carrying the
            // empty image string.
            e.printStackTrace();
        }
        // The image type is declared as BASE64 to match the encoded payload set on the next line.
        params.setImgType("BASE64");
        params.setBase64Img(base64Img);
        params.putParam("name", name);
        params.putParam("id_card_number", idnumber);
        // Quality control is set to NONE and liveness control to NORMAL as fixed request values;
        // callers cannot change them.
        params.setQualityControl("NONE");
        params.setLivenessControl("NORMAL");
        PoliceCheckResultParser parser = new PoliceCheckResultParser();
        // The URL is the host-mapped verify URL plus "?access_token=" and the stored token.
        // "image" is passed to post together with params, parser and listener.
        FaceHttpUtils.getInstance().post(urlAppendCommonParams(ApiDefine.host(LIVENESS_VS_IDCARD_URL)),
                "image", params,parser,listener);
    }

    /**
     * Path overload that wraps the string in a File and delegates.
     */
    public static byte[] readFile(String file) throws IOException {
        return readFile(new File(file));
    }

    /**
     * Reads an entire file into a fresh array. A missing file fails with FileNotFoundException
     * from RandomAccessFile, and an oversized one fails with the IOException below.
     */
    public static byte[] readFile(File file) throws IOException {
        // Open file
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            // Get and check length
            long longlength = f.length();
            // The cast keeps lengths up to 2,147,483,647 intact. For 3,000,000,000 bytes it gives
            // -1,294,967,296, which differs from the long and triggers the error.
            int length = (int) longlength;
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            // Read file and return data
            byte[] data = new byte[length];
            // readFully blocks until the array is full. It throws EOFException if the file is
            // shorter than the length read earlier, for example because it shrank in between.
            f.readFully(data);
            return data;
        } finally {
            // The finally block closes the file on success and on any exception.
            f.close();
        }
    }

    /**
     * Always appends with "?", so the URL passed in must not have a query yet. A null token is
     * appended by StringBuilder as the text "null".
     */
    private String urlAppendCommonParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?access_token=");
        sb.append(accessToken);
        return sb.toString();
    }

    /**
     * 认证资料
     */
    public Observable<AuthinfoBean> getAuthInfo(int uid, String token) {
        // Only uid and token; the reply is parsed as AuthinfoBean.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);

        return getService().getAuthinfo(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 绑定账号
     */
    public Observable<AccreditBean> bindAccount(int uid, String token, String type, String account, String access_token) {
        // This access_token argument goes into the body and is unrelated to the accessToken field
        // used by policeVerify.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("type", type);
        map.put("account", account);
        map.put("access_token", access_token);

        return getService().bindAccount(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 解绑账号
     */
    public Observable<BaseBean> delbindAccount(int uid, String token, String type) {
        // Unbinds by type alone; no account or token for the bound account is sent.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("type", type);
        return getService().unbindAccount(RequestJsonUtil.getRequestBody(map));

    }

    /**
     * No uid or token; file_name together with the two city codes.
     */
    public Observable<BaseBean> valuationStatic(String file_name, String city_code, String adcode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("file_name", file_name);
        map.put("city_code", city_code);
        map.put("adcode", adcode);
        return getService().valuationStatic(RequestJsonUtil.getRequestBody(map));

    }

    /**
     * Builds a body with uid, token, date_type and service_type, plus an optional date block.
     */
    public Observable<DriverAssessInfoBean> driverAssessInfo(int uid, String token, int date_type, int service_type, ArrayMap<String, Object> date) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("date_type", date_type);
        map.put("service_type", service_type);
        // date is optional and its key is left out when null.
        if (date != null) {
            // When present, date is first turned into JSON text by JsonUtils.parseMapToJson and
            // stored as that string. The outer body therefore carries it as one string value
            // rather than as nested keys.
            map.put("date", JsonUtils.parseMapToJson(date));
        }
        return getService().getDriverAssessInfo(RequestJsonUtil.getRequestBody(map));

    }

    /**
     * Same body as driverAssessInfo, sent to the passenger-evaluation endpoint.
     */
    public Observable<DriverEvaluationPassengersBean> driverEvaluationPassengers(int uid, String token, int date_type, int service_type, ArrayMap<String, Object> date) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("date_type", date_type);
        map.put("service_type", service_type);
        if (date != null) {
            map.put("date", JsonUtils.parseMapToJson(date));
        }
        return getService().getDriverEvaluationPassengers(RequestJsonUtil.getRequestBody(map));

    }

    /**
     * The number goes under mobile; there is no uid or token.
     */
    public Observable<BaseBean> VerificationIsRight(String mobile) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile", mobile);
        return getService().Verificationisreg(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * 重置密码
     */
    public Observable<UserEntry> SetPassword(String mobile_phone, String verify_code, String new_password,
                                             String lat, String lon, String device_id, String mobileMAC,
                                             String imsi, String imei, String city_code, String adcode) {
        // The number goes under mobile here, not mobile_phone as in Register and Login.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile", mobile_phone);
        map.put("verify_code", verify_code);
        map.put("password", new_password);
        // The single new password fills both password and confirm_password, so the two always
        // match.
        map.put("confirm_password", new_password);
        // Same all-or-nothing location rule as Register and Login.
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lon)) {
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("city_code", city_code);
            map.put("adcode", adcode);
        }
        map.put("platform", "android");
        map.put("device_id", device_id);
        map.put("signin_hardware_id", mobileMAC);
        map.put("signin_imsi", imsi);
        map.put("signin_imei", imei);

        return getService().setPsw(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Code check with mobile, verify_code and verify_type.
     */
    public Observable<BaseBean> VerificationCode(String mobile_phone, String verify_code, int verify_type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("mobile", mobile_phone);
        map.put("verify_code", verify_code);
        map.put("verify_type", verify_type);
        return getService().Verificationisright(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<QuxiaoBean> getCancelorder(int uid, String token, int order_id, int isDriver, String reason,int is_responsible) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("is_driver", isDriver);
        // An empty reason drops the note key.
        if (!TextUtils.isEmpty(reason)) {
            map.put("note", reason);
        }
        // is_responsible is sent only when it equals 1, so 0 and every other value both result in
        // no key.
        if(is_responsible ==1) {
            map.put("is_responsible", is_responsible);
        }
        return getService().cancelorder(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<BaseBean> getspecialCancelorder(int uid, String token, int order_id, int isDriver, String reason, int type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("is_driver", isDriver);
        if (!TextUtils.isEmpty(reason)) {
            map.put("note", reason);
        }
        // type 2 goes to the special endpoint and 3 to the designated-driver one; anything else,
        // including 1 or 0, goes to the taxi endpoint. The body is the same in every case.
        if(type==2){
             return getService().specialcancelorder(RequestJsonUtil.getRequestBody(map));
        }else  if(type==3){
            return getService().designatedDrivercancelorder(RequestJsonUtil.getRequestBody(map));
        }else{
            return getService().taxicancelorder(RequestJsonUtil.getRequestBody(map));
        }
    }

    /**
     * date is passed through as a string.
     */
    public Observable<InterCityBusShift> getInterCityBusShift(int uid, String token, String date) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("date", date);
        return getService().intercitybusshift(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * The keys here are camelCase (frequencyWillmigerlId, orderStatus), unlike the snake_case keys
     * used elsewhere.
     */
    public Observable<IntercityBusOrderBean> getInterCityBusOrderList(int uid, String token, int frequencyWillmigerlId, int orderStatus) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("frequencyWillmigerlId", frequencyWillmigerlId);
        map.put("orderStatus", orderStatus);
        return getService().intercitybusOrderList(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * frequencyWillmigerlId is sent in every case; the station fields depend on the check below.
     */
    public Observable<StationBean> getInterCityBusStation(int uid, String token, int frequencyWillmigerlId, int stationId, String distance) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("frequencyWillmigerlId", frequencyWillmigerlId);
        // stationId 0 means no station, and both stationId and distance are then dropped. Any
        // nonzero id sends both.
        if ( stationId != 0) {
            map.put("stationId", stationId);
            map.put("distance", distance);
        }
        return getService().intercitybusStation(RequestJsonUtil.getRequestBody(map));
    }

    public Observable<BaseBean> getInterCityBusUpdate(int uid, String token, int frequencyWillmigerlId, int orderId, int operationCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("operationCode", operationCode);
        // 操作码2、4针对整个班次，其余针对单个订单
        if(operationCode==2|| operationCode==4){
            // For codes 2 and 4 only the shift id is sent, and orderId is ignored.
            map.put("frequencyWillmigerlId", frequencyWillmigerlId);

        }else {
            // Any other code, such as 3, sends only orderId and ignores the shift id.
            map.put("orderId", orderId);
        }
        return getService().intercitybusUpdate(RequestJsonUtil.getRequestBody(map));
    }
    //顺风车快速发单列表
    public Observable<FastScanListBean> getscanlist(int uid, String token, int stroke_id) {
        // Fetches the quick-dispatch list for one stroke_id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("stroke_id", stroke_id);
        return getService().changefastscanlist(RequestJsonUtil.getRequestBody(map));
    }

    //顺风车快速发单
    public Observable<BaseBean> changeScanStroke(int uid, String token, int stroke_id, String locationLat, String locationLng, String operation) {
        // lat and lon are strings passed as given, and operation is a free string sent unchanged.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("stroke_id", stroke_id);
        map.put("lat", locationLat);
        map.put("lon", locationLng);
        map.put("operation", operation);
        return getService().changefastscan(RequestJsonUtil.getRequestBody(map));
    }

    //获取快速接单设置gear
    public Observable<FastscanBean> getFastscanlist(int uid, String token) {
        // Only uid and token.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        return getService().getfastscan(RequestJsonUtil.getRequestBody(map));
    }
    //顺风车司机快速出车
    public Observable<BaseBean> DriveOut(int uid, String token) {
        // Only uid and token besides the fixed type set below.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        // The key is spelled server_type and its value is fixed at 7.
        map.put("server_type",7);
        return getService().quickDriveOut(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * page, lat and lon are sent in every case, while routeid depends on the check below.
     */
    public Observable<InterCityTransportionBean> grabSingleList(int page, int uid, String token, String locationLat, String locationLng, int routeid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("lat", locationLat);
        map.put("lon", locationLng);
        map.put("page", page);
        // routeid 0 means no route filter, and the key is then left out.
        if(routeid!=0) {
            map.put("routeid", routeid);
        }
        return getService().grabSingleList(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Grabs one order by its orderId.
     */
    public Observable<IntercityGrabOrderBean> grabSingle(int uid, String token, int orderId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("orderId", orderId);
        return getService().grabSingle(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Fetches one stroke's details by strokeId.
     */
    public Observable<InterCityRouteDetailed> orderShuttleStrokedetails(int uid, String token, int strokeId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("strokeId", strokeId);
        return getService().orderShuttleStrokedetails(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * Paged by page.
     */
    public Observable<IntercityRouteListBean> orderShuttleStrokeList(int uid, String token, int page) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("page", page);
        return getService().orderShuttleStrokeList(RequestJsonUtil.getRequestBody(map));
    }

    /**
     * operationCode and orderId are sent in every case; the coordinates depend on the code.
     */
    public Observable<BaseBean> orderShuttleOperation(int uid, String token, int operationCode, String locationLat, String locationLng, int orderId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("operationCode", operationCode);
        // Coordinates are sent only with operationCode 3. Code 3 for order 9 sends lat, lon and
        // orderId 9, while code 1 sends orderId alone.
        if(operationCode==3){
            map.put("lat", locationLat);
            map.put("lon", locationLng);
        }
        map.put("orderId", orderId);
        return getService().orderShuttleOperation(RequestJsonUtil.getRequestBody(map));
    }

}
