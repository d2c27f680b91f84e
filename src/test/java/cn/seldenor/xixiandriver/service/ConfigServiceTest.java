/*
 * Runs ConfigService twice against a local backend and checks that only one config request reaches
 * the server. It also checks that the Redis and socket settings the server returns end up in
 * shared preferences. The server records each config request under "config_requests", which is
 * where the count comes from.
 */
package cn.seldenor.xixiandriver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import standin.server.BackendServer;

/** The Redis and socket settings, which the splash screen and each return to the home ask for. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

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
    public void startedTwiceItAsksTheServerOnceAndKeepsTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // handleIntent runs the service's work on this thread, and each line builds a separate
        // instance, so the single request must hold across instances and not just within one.
        Robolectric.buildIntentService(ConfigService.class).create().handleIntent();
        Robolectric.buildIntentService(ConfigService.class).create().handleIntent();
        // Polls at most 2000 times with 10 ms sleeps, about 20 s plus looper time, until
        // system_config is true; if it never becomes true the loop still ends, and the assertions
        // below report what is missing.
        for (int i = 0; i < 2000 && !(Boolean) SPUtils.get(app, "system_config", false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(500);  // a second polling thread would ask within this time

        assertEquals(1, server.list("config_requests").size());
        assertEquals("127.0.0.1", SPUtils.get(app, "redis_host", ""));
        assertEquals("standin-redis", SPUtils.get(app, "redis_password", ""));
        assertEquals("ws://127.0.0.1", SPUtils.get(app, "wokerman_host", ""));
        assertEquals("driver", SPUtils.get(app, "redis_perfix", ""));
    }
}
