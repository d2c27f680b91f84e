/*
 * Reads the Wi-Fi MAC address, the device id and the SIM subscriber id through separate static
 * methods that share no state. Each one catches any exception and turns it, or a null from the
 * system, into an empty string. The MAC lookup first scans the network interfaces and uses the
 * Wi-Fi service only if that scan does not return.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device identifiers sent with logins and order grabs. Each answers "" when the device or the
 * app's permissions (READ_PHONE_STATE, which newer Android versions no longer grant to apps)
 * don't give it.
 */
public class MobileInfoUtil {

    private MobileInfoUtil() {
    }

    /**
     * The Wi-Fi MAC address, "aa:bb:cc:dd:ee:ff".
     */
    public static String getMobileMAC(Context context) {
        try {
            // If the enumeration is null, Collections.list throws here, and the method moves on to
            // the Wi-Fi service below.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is read, matched without regard to case.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A missing or empty address ends the scan without trying other interfaces and
                    // goes on to the Wi-Fi service.
                    break;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // Formatting with %02x gives two lowercase hex digits per byte, also for
                    // negative bytes: {0x0a, (byte) 0xff} gives "0a:ff".
                    text.append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (Exception ignored) {
            // falls back to the Wi-Fi service below
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device id (IMEI).
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a refused permission (a SecurityException, caught
            // below) both give "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SIM's subscriber id (IMSI).
     */
    @SuppressWarnings("MissingPermission")
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
