package cn.seldenor.ezcx.client.apublic.faceUtils;

/**
 * The fields are public, static and non-final, so any code can overwrite these values at run time.
 */
public class Config {

    //申请参数
    public static String apiKey="API_KEY_PLACEHOLDER";
    public static String secretKey="SECRET_KEY_PLACEHOLDER";
    public static String licenseID = "LICENSE_ID_PLACEHOLDER";

    //验证的参数
    public static String licenseFileName="idl-license.face-android";

}
