package cn.seldenor.ezcx.thirdlibrary.permissionlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions.
 */
public class EasyPermissions {

    private EasyPermissions() {
    }

    /**
     * True when every one of perms is granted to this app. Before Android 6 permissions are granted
     * at install time, and the check answers true for them.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
