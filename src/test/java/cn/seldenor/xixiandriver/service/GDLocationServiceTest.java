package cn.seldenor.xixiandriver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.Jedis;
import standin.server.BackendServer;

/**
 * The drawn-out driver's location in Redis: a redis-server of its own on a free loopback port
 * (CI installs Debian's redis-server; without it this class fails), with the password that the
 * backend stand-in hands out with the Redis settings.
 */
@RunWith(RobolectricTestRunner.class)
public class GDLocationServiceTest {

    private static BackendServer server;
    private static Process redis;
    private static int redisPort;
    private static String redisPassword;

    @BeforeClass
    public static void startServers() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        try (ServerSocket free = new ServerSocket(0)) {
            redisPort = free.getLocalPort();
        }
        JsonObject settings = server.list("socket_config").get(0).getAsJsonObject();
        settings.addProperty("redis_port", String.valueOf(redisPort));
        redisPassword = settings.get("redis_password").getAsString();
        startRedis();
    }

    /** Starts redis-server on redisPort, keeping nothing on disk, and waits until it answers. */
    private static void startRedis() throws Exception {
        File log = File.createTempFile("redis-server", ".log");
        log.deleteOnExit();
        redis = new ProcessBuilder("redis-server", "--port", String.valueOf(redisPort), "--bind", "127.0.0.1",
                "--save", "", "--appendonly", "no", "--requirepass", redisPassword)
                .redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0; i < 1000; i++) {
            try (Jedis probe = redis()) {
                probe.ping();
                return;
            } catch (Exception notYet) {
                Thread.sleep(10);
            }
        }
        throw new IOException("redis-server did not start: " + new String(java.nio.file.Files.readAllBytes(log.toPath())));
    }

    private static void stopRedis() throws Exception {
        redis.destroy();
        redis.waitFor();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        if (redis != null) {
            stopRedis();
        }
        server.stop();
    }

    /** A connection of the test's own, signed in. */
    private static Jedis redis() {
        Jedis jedis = new Jedis("127.0.0.1", redisPort);
        jedis.auth(redisPassword);
        return jedis;
    }

    /** Waits (bounded) for done, letting the main looper's clock run so that the fixes repeat. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void drawnOutDriversLocationReachesRedisAlsoAfterAnOutageAndItsConnectionsEndWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        UserEntry.DataBean.UserBean user = new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser();
        user.getCar_status().setStasus(1);
        BaseApplication.setCachedUser(user);
        // ConfigService polls once per process; an earlier test class of this JVM may have started it.
        java.lang.reflect.Field running = ConfigService.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, false);
        Robolectric.buildIntentService(ConfigService.class).create().handleIntent();
        await(() -> String.valueOf(redisPort).equals(SPUtils.get(app, "redis_port", "")));

        ServiceController<GDLocationService> service = Robolectric.buildService(GDLocationService.class).create();
        try (Jedis jedis = redis()) {
            // The express driver's position (database 0) and the time it was sent, kept 10 s.
            await(() -> !jedis.geopos("Express:DriverLocation610100", "1").isEmpty()
                    && jedis.geopos("Express:DriverLocation610100", "1").get(0) != null);
            GeoCoordinate at = jedis.geopos("Express:DriverLocation610100", "1").get(0);
            assertEquals(108.9398, at.getLongitude(), 1e-4);
            assertEquals(34.3416, at.getLatitude(), 1e-4);
            long sentAt = Long.parseLong(jedis.get("Express:DriverLocation610100_1"));
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - sentAt) < 60);
            assertTrue(jedis.ttl("Express:DriverLocation610100_1") <= 10);
            // The supervision list of the driver's fixes (database 1), kept 20 s.
            jedis.select(1);
            await(() -> jedis.llen("driversupervisory_1") > 0);
            assertTrue(jedis.lindex("driversupervisory_1", 0).contains("34.3416"));
            assertTrue(jedis.ttl("driversupervisory_1") <= 20);
        }

        // Redis is away for a few fixes and comes back empty: the next fixes reach it again.
        stopRedis();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        startRedis();
        try (Jedis jedis = redis()) {
            jedis.select(1);
            await(() -> jedis.llen("driversupervisory_1") > 0);
            jedis.select(0);
            await(() -> jedis.exists("Express:DriverLocation610100_1"));

            // The service's connections end with it: only the test's own is left.
            service.destroy();
            await(() -> jedis.clientList().trim().split("\n").length == 1);
        }
    }
}
