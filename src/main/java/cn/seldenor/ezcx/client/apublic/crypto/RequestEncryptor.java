/*
 * Turns a parameter map into the JSON body the server receives. With encryption on, the map's JSON
 * is AES-encrypted through the shared AesCipher, packed with its IV as {"iv","value"} JSON,
 * Base64-encoded again and wrapped as {"privDecrypts": ...}, the same layout AesCipher.decrypt
 * reads; otherwise plain JSON is sent. Both are labelled application/json with UTF-8.
 */
package cn.seldenor.ezcx.client.apublic.crypto;

import android.util.Base64;

import cn.seldenor.ezcx.client.apublic.jiami.EncryptUtil;
import cn.seldenor.ezcx.client.apublic.utils.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

/**
 * 请求参数加密
 * 对请求参数加密，并且设置好Content-Type
 */

public class RequestEncryptor {
  private static MediaType jsonMediaType =
      MediaType.parse("application/json; charset=utf-8");

  public static String encryptParams(Map<String, Object> params) {
    String r = "";
    String paramStr;
    AesCipher aesCipher = AesCipher.getInstance();

    try {
      paramStr = JsonUtils.parseMapToJson(params).toString();
      byte[] keyBytes = "AES_KEY_16_BYTES".getBytes();

      String value;
      String ivBase64;
      // Locked so the iv read below belongs to this encryption and not to another thread's call on
      // the shared cipher.
      synchronized (aesCipher) {
        value = aesCipher.encrypt(paramStr.getBytes(), keyBytes);

        ivBase64 = new String(aesCipher.iv, "UTF-8");
      }
      // Strips the line breaks Base64.DEFAULT inserts, so both values fit inside JSON string
      // literals.
      ivBase64 = ivBase64.replaceAll("\\s*", "");
      value = value.replaceAll("\\s*", "");

      r = "{\"iv\":\"" + ivBase64 + "\",\"value\":\"" + value + "\"}";
      byte[] encryptBytes = r.getBytes();

      byte[] base64Bytes = Base64.encode(encryptBytes, 0);

      r = new String(base64Bytes, "UTF-8");
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // On an exception before r is reassigned, the empty string is returned, and
    // buildPrivDecryptsBody still wraps it.
    return r;
  }

  public static RequestBody buildRequestBody(Map<String, Object> params) {
    String paramsString = "";
    // 开启加密时发送加密后的参数，否则发送明文JSON
    if (EncryptUtil.isEncrypt()) {
      paramsString = buildPrivDecryptsBody(params);
    } else {
      paramsString = JsonUtils.parseMapToJson(params);
    }

    RequestBody body = RequestBody.create(jsonMediaType, paramsString);
    return body;
  }

  public static String buildPrivDecryptsBody(Map<String, Object> params) {
    String paramStr = encryptParams(params);
    paramStr = paramStr.replaceAll("\\s*", "");

    return "{\"privDecrypts\":\"" + paramStr + "\"}";
  }
}
