package cn.seldenor.intercitytransportation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.xixiandriver.ui.activity.MineCenterActivity;
import standin.server.BackendServer;

/** The intercity transport jobs, from the personal centre, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntercityTransportJobsTest {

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

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    private static void await(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 2000 && !shown.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shown.call());
    }

    private static View row(Activity activity, int list, int index) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        await(() -> {
            rv.scrollToPosition(index);
            return rv.getLayoutManager() != null && rv.getLayoutManager().findViewByPosition(index) != null;
        });
        return rv.getLayoutManager().findViewByPosition(index);
    }

    private static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static IntercityDriverAty openIntercity() throws Exception {
        MineCenterActivity mine = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        mine.findViewById(cn.seldenor.xixiandriver.R.id.mine_intercity).performClick();
        return open(IntercityDriverAty.class, mine);
    }

    private static DriverRouteDatailedAty openRoute() throws Exception {
        IntercityDriverAty home = openIntercity();
        home.findViewById(R.id.iv_head_right).performClick();
        RouteListAty routes = open(RouteListAty.class, home);
        row(routes, R.id.rv_intercity, 0).performClick();
        assertNull(shadowOf(routes).getNextStartedActivity());
        row(routes, R.id.rv_intercity, 1).performClick();
        DriverRouteDatailedAty route = open(DriverRouteDatailedAty.class, routes);
        await(() -> "Sun Yu".equals(((TextView) route.findViewById(R.id.tv_time)).getText().toString()));
        return route;
    }

    private static JsonObject lastOperation() {
        JsonArray ops = server.list("strokeOperations");
        return ops.get(ops.size() - 1).getAsJsonObject();
    }

    @Test
    public void aListedPassengerIsInvitedAndTheRouteOpens() throws Exception {
        IntercityDriverAty home = openIntercity();
        int before = server.list("intercityPassengers").size();
        row(home, R.id.rv_order, 0).findViewById(R.id.tv_invite).performClick();
        await(() -> server.list("intercityPassengers").size() == before - 1);
        DriverRouteDatailedAty route = open(DriverRouteDatailedAty.class, home);
        assertEquals(12, route.strokeId);
    }

    @Test
    public void anOrderIsConfirmedOnItsRouteMap() throws Exception {
        IntercityDriverAty home = openIntercity();
        View row = row(home, R.id.rv_order, 0);
        row.findViewById(R.id.rl_order).performClick();
        ConfirmOrderAty confirm = open(ConfirmOrderAty.class, home);
        assertEquals(((TextView) row.findViewById(R.id.tv_name)).getText(), ((TextView) confirm.findViewById(R.id.tv_name)).getText());
        Robolectric.buildService(LocationService.class).create();
        await(() -> confirm.getAMap().getPolylines().size() == 1);

        confirm.findViewById(R.id.tv_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        await(confirm::isFinishing);
        assertEquals(12, open(DriverRouteDatailedAty.class, confirm).strokeId);
    }

    @Test
    public void aRouteGoesThroughItsStatesToFinished() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        TextView commit = route.findViewById(R.id.tv_commit);
        int[] expected = {R.string.arrive_passenger_location, R.string.notarize_arrive, R.string.arrive_destination, R.string.finished};
        for (int op = 1; op <= 4; op++) {
            commit.performClick();
            String text = route.getString(expected[op - 1]);
            await(() -> text.equals(commit.getText().toString()));
            assertEquals(op, lastOperation().get("operationCode").getAsInt());
            assertEquals(801, lastOperation().get("orderId").getAsInt());
        }
        Robolectric.buildService(LocationService.class).create();
        await(() -> route.getAMap().getPolylines().size() == 1);

        row(route, R.id.rv_passenger, 1).findViewById(R.id.passenger_avator).performClick();
        assertEquals("Ma Jun", ((TextView) route.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(route.getString(R.string.arrive_passenger_location), commit.getText().toString());
        await(() -> route.getAMap().getPolylines().size() == 1 && route.getAMap().getMapScreenMarkers().size() == 3);
    }

    @Test
    public void theOrderListAdvancesAnOrderAndReturnsIt() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        route.findViewById(R.id.tv_head_right).performClick();
        Intent started = shadowOf(route).getNextStartedActivity();
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        OrderListAty list = Robolectric.buildActivity(OrderListAty.class, started).setup().get();
        TextView status = row(list, R.id.rv_intercity, 0).findViewById(R.id.tv_commit);
        int ops = server.list("strokeOperations").size();
        status.performClick();
        await(() -> shadowOf(list).getResultCode() == Activity.RESULT_OK);
        assertEquals(ops + 1, server.list("strokeOperations").size());
        shadowOf(route).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(route.getString(R.string.arrive_passenger_location), ((TextView) route.findViewById(R.id.tv_commit)).getText().toString());
    }

    @Test
    public void passingPassengersOfARouteAreInvited() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        row(route, R.id.rv_passenger, 2).findViewById(R.id.add_passenger).performClick();
        PassingPassengerAty passing = open(PassingPassengerAty.class, route);
        assertEquals(12, passing.strokeId);
        int before = server.list("intercityPassengers").size();
        row(passing, R.id.rv_intercity, 0).findViewById(R.id.tv_invite).performClick();
        await(() -> server.list("intercityPassengers").size() == before - 1);
        assertEquals(12, open(DriverRouteDatailedAty.class, passing).strokeId);
    }
}
