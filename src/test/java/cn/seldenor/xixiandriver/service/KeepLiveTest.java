/*
 * Signs a driver in with serviceTypeId "2", opens MainActivity and expects the first service it
 * starts to be LocationService, which holds a wake lock once running. The test runs that service
 * itself from the started intent, because Robolectric queues started services instead of running
 * them. Two back presses must then make the service stop itself. After the test destroys it,
 * KeepLiveManager must no longer be keeping alive and the wake lock must be released.
 */
package cn.seldenor.xixiandriver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.KeepLiveManager;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;
import standin.server.BackendServer;

/** The background location and the wake lock that the express home starts, and their end when the driver leaves. */
@RunWith(RobolectricTestRunner.class)
public class KeepLiveTest {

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
    public void theHomeKeepsTheLocationAwakeUntilTheDriverLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isLogin", true);
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "serviceTypeId", "2");
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This takes the oldest queued service intent; if none was started it is null, and the
        // next line fails with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Started with flags 0 and start id 1, the way the system would deliver a first start.
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // This is the most recent wake lock created by any code, so it is taken to be the one
        // LocationService acquired while starting.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // Back twice: the exit broadcast stops the location service, which lets the wake lock go.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Both presses use the same event and happen at the same clock time, one minute after the
        // screen was set up.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        // This only records that the service called stopSelf; Robolectric does not destroy the
        // service on its own, so the test calls destroy next.
        assertTrue(shadowOf(location.get()).isStoppedBySelf());
        location.destroy();
        assertFalse(KeepLiveManager.getInstance().isKeepingAlive());
        // Checked after destroy, so the release is expected to happen by the end of the service's
        // destruction.
        assertFalse(wakeLock.isHeld());
    }
}
