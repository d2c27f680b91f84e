package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's open activities, oldest first, and the one last resumed. Foreground feeds it from the
 * activity lifecycle callbacks; everything else only reads it or finishes activities through it.
 * All calls are expected on the main thread.
 */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Created and not yet destroyed, in creation order.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private static WeakReference<Activity> currActivity;

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public static void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currActivity != null && currActivity.get() == activity) {
            currActivity = null;
        }
    }

    /**
     * Records the activity that came to the front.
     */
    public static void setCurrActivity(WeakReference<Activity> activity) {
        currActivity = activity;
    }

    /**
     * The activity last resumed, or, when that one is gone or finishing, the newest open one;
     * null when none is open.
     */
    public static Activity getCurrentActivity() {
        Activity current = currActivity != null ? currActivity.get() : null;
        if (current != null && !current.isFinishing()) {
            return current;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Whether an activity of the class with this name is open (created and not finishing).
     */
    public static boolean isActivityOpen(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open activity whose class name is not in keep; an empty array finishes all.
     */
    public static void finishAllExcept(String[] keep) {
        List<String> kept = keep == null ? new ArrayList<String>() : Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the open activities of the named classes; with no names, finishes all.
     */
    public static void finishActivities(String... classNames) {
        if (classNames == null || classNames.length == 0) {
            INSTANCE.finishAll();
            return;
        }
        List<String> names = Arrays.asList(classNames);
        for (Activity activity : new ArrayList<>(activities)) {
            if (names.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
