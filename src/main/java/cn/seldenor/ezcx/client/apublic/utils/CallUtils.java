package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Phone calls started from the activity in front.
 */
public class CallUtils {

    private CallUtils() {
    }

    /**
     * Calls the number from the current activity, which gets the request code back in
     * onActivityResult. Needs the CALL_PHONE permission; an empty number or no open activity
     * does nothing.
     */
    public static void dial(String phone, int requestCode) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity == null || TextUtils.isEmpty(phone)) {
            Log.e("CallUtils", "nothing to call from");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivityForResult(intent, requestCode);
    }
}
