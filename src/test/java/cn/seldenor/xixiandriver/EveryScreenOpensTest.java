/*
 * Checks that every activity in the app's manifest can be built and brought to the resumed state
 * by Robolectric for a signed-in driver, against a local BackendServer. The server is started once
 * for the class, and its address is put in the ApiDefine.SERVER_HOST system property before any
 * test method runs. Sign-in state goes into shared preferences once, while the cached user is set
 * again before each screen. Failures are gathered rather than thrown, so one run reports every
 * broken screen.
 */
package cn.seldenor.xixiandriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.base.App;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void everyActivityInTheManifestOpensForASignedInDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first entry the server lists under "drivers" is parsed into the app's user model;
        // with no drivers, get(0) throws and the test fails before any screen opens.
        UserEntry.DataBean driver = new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class);
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "isChoose", true);
        App.initSdks();

        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Set again on every pass, so each screen starts from the same user even if an earlier
            // screen changed the cached one.
            BaseApplication.setCachedUser(driver.getUser());
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // setup() runs create, start, postCreate, resume and visible; idle() then runs the
                // work these posted to the main looper, so errors in posted work count as failures
                // too.
                Robolectric.buildActivity(cls).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // The split cuts the trace at the first frame outside cn.seldenor, keeping the
                // message and the app's own leading frames; e.g. "X: boom\n\tat
                // cn.seldenor.A.f\n\tat android.app.B.g" keeps "X: boom\n\tat cn.seldenor.A.f".
                failed.add(info.name + ": " + trace.toString().split("\n\tat (?!cn\\.seldenor)")[0]);
            }
        }
        // The joined list is the assertion message, so a failure names each broken activity with
        // its trimmed trace.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
