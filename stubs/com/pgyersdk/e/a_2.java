// Stand-in for the Pgyer SDK (com.pgyersdk), under the name the app calls: crash-report registration, kept local.
package com.pgyersdk.e;

import android.content.Context;

/** Registers the app with the Pgyer service; here it only remembers the application context. */
public class a_2 {
    private static volatile Context appContext;

    /** Registers the application; nothing is sent anywhere. */
    public static void a(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
