package cn.seldenor.xixiandriver.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.base.App;
import standin.server.BackendServer;

/** Steps the account tests share: the seeded driver signed in, and screens opened as the app opens them. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Signs in as the start does for the seeded driver 1 (uid, token, the cached user, the SDKs). */
    static void signIn(BackendServer server) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isChoose", true);
        SPUtils.put(app, "isFirstRunLead", false);
        SPUtils.put(app, "isLogin", true);
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        App.initSdks();
    }

    /** The next screen of this class that the app started, opened with the app's intent. */
    static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The app's intent for the next screen of this class that it started. */
    static Intent started(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** Clicks a view of the screen and opens the screen of this class that it starts. */
    static <T extends Activity> T click(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(cls);
    }

    /** The home of the seeded driver (service type 2). */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Whether a shown text view of the screen has this text. */
    static boolean shows(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view under this view that has this text, or null. */
    static TextView shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets requests reach the stand-in, their answers come back and the screen lay out until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
