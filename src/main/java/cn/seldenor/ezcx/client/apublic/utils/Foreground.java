/*
 * Tracks whether the app is in the foreground by receiving every activity lifecycle callback once
 * init has registered the shared instance with the Application. A resume marks the app as
 * foreground and broadcasts true. A pause schedules a check CHECK_DELAY ms later that broadcasts
 * false only if no activity has resumed in the meantime. The same callbacks also keep
 * ActivityHolder's list of activities and its current activity up to date.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static String TAG = Foreground.class.getSimpleName();


    /**
     * Created eagerly when the class loads; init and get both use this single instance.
     */
    private static Foreground instance = new Foreground();
    /**
     * A resume within this many milliseconds of a pause cancels the background report.
     */
    private final int CHECK_DELAY = 500;
    /**
     * paused starts true and foreground starts false, so isForeground reports false until the
     * first resume.
     */
    private boolean foreground = false, paused = true;
    /**
     * A Handler with no argument binds to the Looper of the thread that loads this class, so that
     * thread must have a Looper; the delayed checks run on it.
     */
    private Handler handler = new Handler();

    /**
     * Holds the pending background check so that a resume or a later pause can cancel it.
     */
    private Runnable check;

    protected Foreground() {
    }

    /**
     * Without this call no callbacks arrive and isForeground stays false.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHolder.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Clearing paused makes a pending check that still runs fall into its else branch instead
        // of reporting background.
        paused = false;
        foreground = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        Log.i(TAG, "into foreground");
        LogUtil.log("into foreground");
        // The broadcast goes out on every resume, including moves between activities, so receivers
        // can get true several times in a row.
        Intent intent = new Intent("cn.seldenor.xixiandriverforeground_state");
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(activity.getApplicationContext().getPackageName());
        intent.putExtra("cn.seldenor.xixiandriveris_foreground", true);
        activity.sendBroadcast(intent);
        // A weak reference lets the holder point at the activity without keeping it alive.
        ActivityHolder.setCurrActivity(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        paused = true;

        // Only one check is ever pending, and its delay counts from the latest pause.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        // Report going to background only if no activity resumes within the delay
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Example: A pauses at 0 ms and B resumes at 100 ms, so the check is removed and
                // nothing is sent; with no resume the check runs at 500 ms. Testing foreground
                // stops a second false broadcast.
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                    LogUtil.log("went background");
                    Intent intent = new Intent("cn.seldenor.xixiandriverforeground_state");
                    intent.setPackage(activity.getApplicationContext().getPackageName());
                    intent.putExtra("cn.seldenor.xixiandriveris_foreground", false);
                    activity.sendBroadcast(intent);
                } else {
                    LogUtil.log("still background");
                    Log.i(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHolder.removeActivity(activity);
    }

    /**
     * Stays true between a pause and the delayed check that follows it.
     */
    public boolean isForeground() {
        return foreground;
    }
}
