package cn.seldenor.xixiandriver.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.github.fppt.jedismock.RedisServer;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import redis.clients.jedis.Jedis;
import standin.server.BackendServer;

/** The location service's uploads, on the backend and Redis stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GDLocationServiceTest {

    private static BackendServer server;
    private static RedisServer redis;

    @BeforeClass
    public static void startServers() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        redis = RedisServer.newRedisServer().start();
        server.list("socket_config").get(0).getAsJsonObject().addProperty("redis_port", String.valueOf(redis.getBindPort()));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        redis.stop();
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void drawnOutDriversLocationReachesRedis() throws Exception {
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
        await(() -> !"6379".equals(SPUtils.get(app, "redis_port", "6379")));

        ServiceController<GDLocationService> service = Robolectric.buildService(GDLocationService.class).create();
        Jedis jedis = new Jedis("127.0.0.1", redis.getBindPort());
        // The GEOADD of the driver's position is left out: jedis-mock has no geo commands.
        jedis.select(1);
        await(() -> jedis.llen("driversupervisory_1") > 0);
        assertTrue(jedis.lindex("driversupervisory_1", 0).contains("34.3416"));
        service.destroy();
    }
}
