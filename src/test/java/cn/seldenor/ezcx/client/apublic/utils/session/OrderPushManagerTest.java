/*
 * Exercises the socket order push run by LocationService against a local backend and socket
 * server. A driver announced over the socket gets a pushed order as PopOrderActivity and opens its
 * stroke, and a pushed status 16 leads to NewloginAty. A list refresh requested while the app is
 * in the background pops up PopGrabOrderActivity, and the server records its grab. Tests that push
 * first call announcedDriver, which loads the socket port through ConfigService, creates the
 * service, waits for the connection and sends the first announcement.
 */
package cn.seldenor.ezcx.client.apublic.utils.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.OkhttpWebSocketUtil2;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.xixiandriver.ui.activity.AboutUsActivity;
import cn.seldenor.xixiandriver.ui.activity.NewloginAty;
import cn.seldenor.xixiandriver.ui.activity.PopGrabOrderActivity;
import cn.seldenor.xixiandriver.ui.activity.PopOrderActivity;
import standin.server.BackendServer;
import standin.socket.OrderSocketServer;

/** The socket order push that the keepliving LocationService runs, on the socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderPushManagerTest {

    private static BackendServer server;
    private static OrderSocketServer socket;

    @BeforeClass
    public static void startServers() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        socket = OrderSocketServer.start(server);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        socket.stop();
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The same bounded wait as elsewhere, about 20 seconds, but it fails the test through
        // assertTrue if the condition never holds.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        // uid 1 and its token are the same values the announcement carries below.
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
    }

    /** Starts the push as the home does and announces the driver as ExpressbusListFragment does. */
    private static ServiceController<LocationService> announcedDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ConfigService polls once per process; an earlier test class of this JVM may have started it.
        java.lang.reflect.Field running = ConfigService.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, false);
        // The config answer saves the socket port to preferences, so the wait below holds until it
        // is there.
        Robolectric.buildIntentService(ConfigService.class).create().handleIntent();
        await(() -> !"".equals(SPUtils.get(app, "socket_send_orders_port", "")));

        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        await(() -> OkhttpWebSocketUtil2.getInstance().SOCKETSTATE == 1);
        // The first announcement already carries latitude 34.3416, so a position has reached the
        // service before any test goes on.
        assertEquals(34.3416, announce().get("lat").getAsDouble(), 1e-6);
        return service;
    }

    /** Sends the driver's announcement and returns its content as the socket received it. */
    private static JsonObject announce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Counting received messages first lets the wait below match exactly one new message and
        // read it by index.
        int before = socket.received().size();
        GetPriceBean announce = new GetPriceBean();
        GetPriceBean.ContentBean content = new GetPriceBean.ContentBean();
        content.setUid(1);
        content.setToken("token-1");
        announce.setContent(content);
        announce.setMethod("DriverSocket");
        // setPackage keeps the broadcast inside this app; the extras carry the announcement bean
        // and service type 2.
        app.sendBroadcast(new Intent("cn.seldenor.xixiandriversocket_update").setPackage(app.getPackageName())
                .putExtra("cn.seldenor.xixiandriverGetPriceBean", announce)
                .putExtra("cn.seldenor.xixiandriverserviceType", 2));
        await(() -> socket.received().size() == before + 1);
        // Only the content object is returned, which is where lat is read.
        return socket.received().get(before).getAsJsonObject("content");
    }

    @Test
    public void orderPushedToTheAnnouncedDriverPopsUpWithItsPassenger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LocationService> service = announcedDriver();
        // A failed fix does not move the driver: the push keeps the last good position.
        System.setProperty("amap.location.error", "12");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.clearProperty("amap.location.error");
        assertEquals(34.3416, announce().get("lat").getAsDouble(), 1e-6);
        SocketStateHolder.getInstance().register(app);  // as the express home does
        // The push goes to uid 1 with stroke 501 and order 301; a positive return is required
        // before the started activity is awaited.
        assertTrue(0 < socket.push(1, "{\"status\":200,\"data\":{\"stroke_id\":501,\"order_id\":301,\"is_friendshake\":0}}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PopOrderActivity.class.getName(), started.getComponent().getClassName());
        // The popup is built from the started intent, so it reads the same extras.
        PopOrderActivity pop = Robolectric.buildActivity(PopOrderActivity.class, started).setup().get();
        TextView passenger = pop.findViewById(R.id.tv_passenger);
        // Waiting on the text lets the popup finish loading before the origin is checked.
        await(() -> passenger.getText().toString().startsWith("Zhao"));
        assertEquals("Bell Tower", ((TextView) pop.findViewById(R.id.tv_origin)).getText().toString());
        // The driver takes it up: the stroke opens.
        pop.findViewById(R.id.tv_view).performClick();
        // The view button starts the express order detail with the pushed stroke id.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressbusOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("strokeId", 0));
        // Unregistering and destroying the service leave nothing running into the next test.
        SocketStateHolder.getInstance().unregister(app);
        service.destroy();
    }

    @Test
    public void signOutPushedByTheServerEndsAtSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LocationService> service = announcedDriver();
        // Status 16 alone, with no order data, must bring up the sign-in screen.
        assertTrue(0 < socket.push(1, "{\"status\":16}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NewloginAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void orderFoundWhileInTheBackgroundPopsUpAndIsGrabbed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No announcement here: the order comes from the list refresh, not from a socket push.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        // The express list asks for the nearby orders while the app is away, as ExpressbusListFragment does.
        app.sendBroadcast(new Intent("cn.seldenor.xixiandriverauto_refresh_list").setPackage(app.getPackageName())
                .putExtra("cn.seldenor.xixiandrivertimer_period", 15000L)
                .putExtra("cn.seldenor.xixiandriverserviceType", 2));
        // An activity taken through resume and then paused and stopped leaves nothing in front,
        // which is how this test puts the app in the background.
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Then real time passes without idling, up to about 10 seconds, for the popup to be
        // started.
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PopGrabOrderActivity.class.getName(), started.getComponent().getClassName());
        PopGrabOrderActivity pop = Robolectric.buildActivity(PopGrabOrderActivity.class, started).setup().get();
        assertEquals("Bell Tower", ((TextView) pop.findViewById(R.id.tv_origin)).getText().toString());

        // A taxi order's popup sends no grab, and its loading dialog closes at once.
        PopGrabOrderActivity taxi = Robolectric.buildActivity(PopGrabOrderActivity.class,
                new Intent(started).putExtra("serviceType", 3)).setup().get();
        taxi.findViewById(R.id.tv_grab).performClick();
        // The latest dialog is the taxi popup's loading dialog, which must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pop.findViewById(R.id.tv_grab).performClick();
        // The grab closes the popup, and then the order detail for stroke 501 must be the next
        // activity.
        await(pop::isFinishing);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressbusOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("strokeId", 0));
        // The first grab the server stored must be order 301, since the taxi popup sent none.
        assertEquals(301, server.list("grabs").get(0).getAsJsonObject().get("order_id").getAsInt());
        service.destroy();
    }
}
