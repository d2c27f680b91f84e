/*
 * Builds OkHttp JSON request bodies from parameter maps, either as plain JSON or, when
 * EncryptUtil.isEncrypt is true, as an AES-wrapped envelope. getRequestBody picks the path, and
 * getRequestJson wraps getEncryData's output as {"privDecrypts":"..."}. getEncryData serialises
 * the map, AES-encrypts it with a fixed key, packs the iv and ciphertext into
 * {"iv":...,"value":...} and Base64-encodes that.
 */
package cn.seldenor.ezcx.client.apublic.jiami;

import android.util.Base64;

import cn.seldenor.ezcx.client.apublic.crypto.AesCipher;
import cn.seldenor.ezcx.client.apublic.utils.JsonUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestJsonUtil {
    private static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getRequestBody(Map<String, Object> params) {
        String requestStr = "";
        if (EncryptUtil.isEncrypt()) {
            requestStr = getRequestJson(params);
        } else {
            requestStr = JsonUtils.parseMapToJson(params);
        }

        RequestBody requestBody = RequestBody.create(JSON, requestStr);

        return requestBody;

    }

    public static String getRequestJson(Map<String, Object> params) {
        String aesData = getEncryData(params);
        // Removes every whitespace run, including the line breaks that Base64 flag 0 adds, so the
        // value fits inside one JSON string.
        aesData = aesData.replaceAll("\\s*", "");
        String requestStr = "{\"privDecrypts\":" + "\"" + aesData + "\"" + "}";

        return requestStr;

    }

    /**
     * 获取加密后的数据
     *
     * @param params
     * @return
     */
    public static String getEncryData(Map<String, Object> params) {
        AesCipher aes = AesCipher.getInstance();

        String hex = "";
        try {
            String encryStr = JsonUtils.parseMapToJson(params).toString();
            byte[] raw = "YOUR_AES_KEY_16B".getBytes();

            String aesEncryData;
            String iv;
            // Locking the shared instance across both lines pairs the ciphertext with the iv field
            // that is read right after it.
            synchronized (aes) {
                aesEncryData = aes.encrypt(encryStr.getBytes(), raw);
                iv = new String(aes.iv,"UTF-8");
            }
            iv = iv.replaceAll("\\s*","");
            aesEncryData = aesEncryData.replaceAll("\\s*","");
            String sendStr = "{\"iv\":" + "\"" + iv + "\",\"value\":" + "\"" + aesEncryData + "\"}";

            byte[] bytes = Base64.encode(sendStr.getBytes(),0);
            hex = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string if any step threw.
        return hex;


    }
}
