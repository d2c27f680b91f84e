/*
 * Encrypts and decrypts with AES in CBC mode and PKCS7 padding via the BouncyCastle provider,
 * passing ciphertext as Base64 text. The one shared instance keeps the current key, cipher and IV
 * in fields that encrypt and decrypt overwrite on every call through setKey and cipher.init, so
 * callers sharing it must lock it, as RequestEncryptor does. decrypt takes Base64 of a JSON object
 * with a raw-text iv field and a Base64 value field, and returns null on any failure.
 */
package cn.seldenor.ezcx.client.apublic.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {

    /**
     * 62 letters and digits, so every IV is printable text that can go into JSON unescaped.
     */
    private static final String       IV_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM   = new SecureRandom();

    /**
     * Public so a caller can read, right after encrypt, the IV that call used.
     */
    public byte[] iv = newIv();

    private Key    key;
    private Cipher cipher;

    private static AesCipher instance;

    private static byte[] newIv() {
        char[] chars = new char[16];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = IV_CHARS.charAt(RANDOM.nextInt(IV_CHARS.length()));
        }
        // Each char is ASCII, so under Android's UTF-8 default this is exactly 16 bytes, one AES
        // block.
        return new String(chars).getBytes();
    }

    public static AesCipher getInstance() {
        if (instance == null) {
            synchronized (AesCipher.class) {
                if (instance == null) {
                    instance = new AesCipher();
                }
            }
        }
        return instance;
    }

    public void setKey(byte[] key) {
        byte[] keyBuf = key;
        // 密钥长度补零到16的整数倍
        if (keyBuf.length % 16 != 0) {
            // Rounds up to whole 16-byte blocks and zero-fills the tail: a 10-byte key becomes 16
            // bytes, a 20-byte key 32.
            int len = (keyBuf.length / 16) + (keyBuf.length % 16 != 0 ? 1 : 0);
            int mod = len * 16;
            keyBuf = new byte[mod];
            Arrays.fill(keyBuf, (byte) 0);
            System.arraycopy(key, 0, keyBuf, 0, key.length);
        }

        // addProvider leaves the provider list unchanged when BouncyCastle is already installed,
        // so calling this on every setKey does not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        this.key = new SecretKeySpec(keyBuf, "AES");
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    public String encrypt(byte[] data, byte[] key) {
        String encodeValue = "";
        setKey(key);
        try {
            iv = newIv();
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(iv));
            byte[] encryBytes = cipher.doFinal(data);
            // Flag 0 is Base64.DEFAULT, which adds line breaks; on any failure the method returns
            // an empty string.
            encryBytes = Base64.encode(encryBytes, 0);
            encodeValue = new String(encryBytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encodeValue;
    }

    public String decrypt(String json, byte[] key) {
        byte[] decryBytes = null;
        try {
            byte[] jsonBytes = Base64.decode(json, 0);
            String result = new String(jsonBytes, "UTF-8");
            byte[] valuese = null;
            String value = this.getJsonField(result, "value");
            valuese = Base64.decode(value, 0);
            setKey(key);
            String ivs = getJsonField(result, "iv");
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(ivs.getBytes()));
            decryBytes = cipher.doFinal(valuese);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decryBytes != null) {
            return new String(decryBytes); // 不用UTF-8，
        }
        return null;
    }

    public String getJsonField(String json, String name) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Returns null for empty input, "" when the name appears nowhere in the text, and null if
        // parsing or getString throws.
        if (!json.contains(name)) {
            return "";
        }
        String field = null;
        try {
            JSONObject jsb = new JSONObject(json);
            field = jsb.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return field;
    }


}
