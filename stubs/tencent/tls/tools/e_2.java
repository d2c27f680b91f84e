// Stand-in for the packet codec's body cipher (tencent.tls.tools): AES with a key made
// from the given key bytes; a decrypts (null when it fails), b encrypts.
package tencent.tls.tools;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class e_2 {

    public static byte[] a(byte[] src, int off, int len, byte[] key) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(src, off, len);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] b(byte[] src, int off, int len, byte[] key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(src, off, len);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }
}
