/*
 * Checks that AesCipher.decrypt reverses encrypt with the same key and answers null with another
 * key.
 */
package cn.seldenor.ezcx.client.apublic.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void decryptReadsWhatEncryptWrote() {
        byte[] key = "AES_KEY_16_BYTES".getBytes();
        AesCipher cipher = AesCipher.getInstance();
        String value = cipher.encrypt("{\"uid\":7}".getBytes(), key);
        // decrypt takes Base64 of a JSON object holding the cipher's iv and the trimmed encrypted
        // value, built here by hand.
        String sent = android.util.Base64.encodeToString(
                ("{\"iv\":\"" + new String(cipher.iv) + "\",\"value\":\"" + value.trim() + "\"}").getBytes(), 0);

        assertEquals("{\"uid\":7}", cipher.decrypt(sent, key));
        assertNull(cipher.decrypt(sent, "ANOTHER_KEY_16_B".getBytes()));
    }
}
