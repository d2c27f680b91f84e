package cn.seldenor.ezcx.thirdlibrary.permissionlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user lets this app show windows over other apps, which the
 * order pop-ups need. Where that page does not exist (before Android 6) or the app already has
 * the right, the app's own settings page is opened instead. Works from any context.
 */
public class PermissionRequester {

    private final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public void request() {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
