package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Window helpers for screens that show maps, lists and pickers.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Keeps the activity's screen on while active is true (set when a map or order screen
     * starts, cleared when it is destroyed). A null activity does nothing.
     */
    public static void setActive(Activity activity, boolean active) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (active) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view, before a picker or dialog opens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
