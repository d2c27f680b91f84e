package cn.seldenor.ezcx.client.apublic.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server's public key.
 */
public class RSAUtils {

    private static final String TAG = "RSAUtils";

    /**
     * PKCS#1 v1.5 padding, named in full: a bare "RSA" means no padding on Android.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * Reads a public key from the Base64 text of its X.509 (SubjectPublicKeyInfo) encoding.
     *
     * @throws Exception when the text is not Base64 or not an RSA public key
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] encoded = Base64.decode(publicKeyStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Encrypts the data with the public key in one block, so it may be at most the key length in
     * bytes minus 11. Returns null when the encryption fails (data too long, bad key).
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG, "encryptData failed", e);
            return null;
        }
    }
}
