/*
 * Shows every message through one static, lazily created Toast. A new message replaces the text
 * and duration of the existing toast instead of queueing another one. The first toast's gravity
 * and offsets are saved. Centered calls switch to CENTER, and all other calls put back those saved
 * values. The public methods only pick the duration, resolve a string resource when given one, and
 * choose centered or default placement.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 只会显示一次的弹框
 */

public class ToastSingleUtil {

    private static Toast toast;

    /**
     * Captured once from the first toast and used afterwards to undo a centered placement.
     */
    private static int defaultGravity;
    private static int defaultXOffset;
    private static int defaultYOffset;

    private ToastSingleUtil() {
    }

    /**
     * grority is only compared with Gravity.CENTER. Any other value, such as NO_GRAVITY, restores
     * the saved defaults.
     */
    private static void show(Context context, String message, int length, int grority) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, length);
            defaultGravity = toast.getGravity();
            defaultXOffset = toast.getXOffset();
            defaultYOffset = toast.getYOffset();
        } else {
            toast.setText(message);
            toast.setDuration(length);
        }
        // Gravity is set to CENTER for centered calls. Other calls restore the gravity the shared
        // toast had when it was created.
        if (grority == Gravity.CENTER) {
            toast.setGravity(grority, 0, 0);
        } else {
            toast.setGravity(defaultGravity, defaultXOffset, defaultYOffset);
        }
        toast.show();
    }

    /**
     * 显示短时间 Toast
     */
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    /**
     * 显示短时间 Toast
     */
    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    /**
     * 显示短时间Toast居中
     */
    public static void showShortCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 显示长时间 Toast
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
    }

    /**
     * 显示长时间 Toast
     */
    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
    }

    /**
     * 显示长时间Toast居中
     */
    public static void showLongCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);

    }
}
