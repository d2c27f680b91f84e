/*
 * Encrypts request parameters with RSA when the shared-preferences flag "config" is true, and
 * otherwise hands them back unchanged. encrypt and isEncrypt read the same flag, which defaults to
 * false. Each encrypted value is the UTF-8 bytes of one input, encrypted with a public key loaded
 * from a fixed Base64 string and then Base64-encoded.
 */
package cn.seldenor.ezcx.client.apublic.jiami;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.utils.RSAUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import java.security.PublicKey;

/**
 * Desc  参数加密
 */

public class EncryptUtil {

    /**
     * Shared static slot that encrypt reassigns with the same key on every loop pass.
     */
    static PublicKey publicKey;

    //加密
    public static String[] encrypt(Context context, String... strings) {
        boolean isencrypt = (boolean) SPUtils.get(context, "config", false);
        Log.v("调用系统配置是否加密==", "" + isencrypt);
        if (isencrypt) {
            String[] afterencrypt = new String[strings.length];

            //相应加密数据放到String[] afterencrypt中
            for (int i = 0; i < strings.length; i++) {
                try {
                    //公钥
                    publicKey = RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzl1mHMgABe0dpa/HU5b8EvqofrDFRQCTdBl2ayMX0qWNlECa0Nc1QTz4dvKDTMZNHGvuvtapYpzIo2vPFeD60yT08Pun2LyLvbfIPbeF1bQOmSMTIsVduXiOvhEFbB6lfmG1AXF/W2cQEURa+2oOjDyCMOnJEN0NwEW1rcstAXwIDAQAB");
                    byte[] encryptByte = RSAUtils.encryptData(strings[i].getBytes("UTF-8"), publicKey);

                    // Base64.DEFAULT inserts line breaks, and trim removes only the trailing one.
                    // If any step above throws, this slot stays null in the returned array.
                    afterencrypt[i] = Base64.encodeToString(encryptByte, Base64.DEFAULT).intern().trim();
                    Log.v("加密后数据是======", afterencrypt[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return afterencrypt;

        } else {
            //直接将源数据返回
            return strings;
        }
    }

    /**
     * 是否启用加密
     */
    public static boolean isEncrypt() {
        boolean isencrypt = (boolean) SPUtils.get(BaseApplication.getContext(), "config", false);
        Log.v("调用系统配置是否加密==", "" + isencrypt);
        return isencrypt;
    }

}
