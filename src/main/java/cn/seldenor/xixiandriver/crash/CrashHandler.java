/*
 * Installs one process-wide uncaught-exception handler that logs each crash through LogUtil. It
 * then passes the crash on to whatever default handler was installed before it. Until init is
 * called, this handler is not registered.
 */
package cn.seldenor.xixiandriver.crash;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.utils.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // Logs the exception, then hands it to the previous default handler, which ends the process.
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtil.error("CrashHandler", e);
        // With no earlier handler recorded, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops a second init from making this handler its own delegate, which
        // would recurse without end.
        if (defaultHandler != this) {
            mDefaultHandler = defaultHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        Context appContext = context.getApplicationContext();
    }
}
