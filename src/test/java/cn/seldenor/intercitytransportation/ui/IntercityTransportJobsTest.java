/*
 * Drives the intercity transport screens, starting from MineCenterActivity, against a
 * BackendServer started for each test by IntercityBusJobsTest.startSignedIn, and checks the
 * server's strokeOperations, strokeOrders, intercityPassengers and intercityStrokes lists.
 * Navigation goes through open, which waits for a start, checks the started class and builds that
 * activity from the same intent, so every step also checks which screen the app launched. Polling
 * and scrolling come from the bus tests' await and row. Routes and lists are opened again after
 * changes, so what they show must come from the server.
 */
package cn.seldenor.intercitytransportation.ui;

import static cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusJobsTest.await;
import static cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusJobsTest;
import cn.seldenor.intercitytransportation.R;
import cn.seldenor.xixiandriver.ui.activity.MineCenterActivity;
import standin.server.BackendServer;

/**
 * The intercity transport jobs, from the personal centre, on the backend stand-in (a fresh one for
 * each test): a route's order goes from the start through its states, the stand-in's state
 * following, and a grabbed passenger order joins its route.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercityTransportJobsTest {

    /**
     * Set before each test by signIn and stopped after it by stopServer; lastOperation and
     * routeOrder read its lists.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The same sign-in as the bus tests: a new server, the first seeded driver cached, and
        // location on.
        server = IntercityBusJobsTest.startSignedIn();
    }

    /** The texts that a list's rows show in one of their views, each row scrolled to in turn. */
    private static List<String> column(Activity activity, int list, int view) throws Exception {
        // count is read again on every loop; a list with no adapter yet gives -1, so the loop does
        // not run and the result is empty. Rows that lack the view are skipped rather than
        // failing.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(activity, list); i++) {
            TextView text = row(activity, list, i).findViewById(view);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        // peekNextStartedActivity leaves the start in place for the wait; getNextStartedActivity
        // then takes it, so a later open looks at the next start.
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

    /**
     * The first route row starts nothing, which assertNull checks; the second opens its detail.
     * The wait on tv_time for "Sun Yu" is the point where the route's data has loaded, as tv_time
     * shows the selected passenger's name here.
     */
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

    /** The route opened again, as the stand-in holds it now; the caller closes it. */
    private static ActivityController<DriverRouteDatailedAty> reopenRoute(int strokeId) {
        Application app = RuntimeEnvironment.getApplication();
        DriverRouteDatailedAty.start(app, strokeId);
        return Robolectric.buildActivity(DriverRouteDatailedAty.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private JsonObject lastOperation() {
        JsonArray ops = server.list("strokeOperations");
        // Takes the final element of strokeOperations; with an empty list the index is -1 and
        // JsonArray.get throws.
        return ops.get(ops.size() - 1).getAsJsonObject();
    }

    /** The order of a route on the stand-in. */
    private JsonObject routeOrder(int id) {
        for (JsonElement e : server.list("strokeOrders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no route order " + id);
    }

    /**
     * Returns -1 while the adapter is missing, so a list still loading is told apart from a loaded
     * empty one.
     */
    private static int count(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void aListedPassengerIsInvitedAndJoinsTheRoute() throws Exception {
        IntercityDriverAty home = openIntercity();
        // Four orders are offered; after inviting row 0, Zhao Min, the passenger list grows to
        // three, and order 701 is tied to stroke 12 with strokeStatus 80.
        await(() -> count(home, R.id.rv_order) == 4);
        assertEquals("Zhao Min", ((TextView) row(home, R.id.rv_order, 0).findViewById(R.id.tv_name)).getText().toString());
        row(home, R.id.rv_order, 0).findViewById(R.id.tv_invite).performClick();
        await(() -> server.list("intercityPassengers").size() == 3);
        assertEquals(12, routeOrder(701).get("strokeId").getAsInt());
        assertEquals(80, routeOrder(701).get("strokeStatus").getAsInt());

        // The route opens with the new passenger beside its own two, and the invite place after them.
        DriverRouteDatailedAty route = open(DriverRouteDatailedAty.class, home);
        assertEquals(12, route.strokeId);
        await(() -> count(route, R.id.rv_passenger) == 4);
        // Row 2 is Zhao Min; clicking her avatar selects her, so the name, vehicle and button text
        // shown are hers.
        row(route, R.id.rv_passenger, 2).findViewById(R.id.passenger_avator).performClick();
        assertEquals("Zhao Min", ((TextView) route.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Toyota Corolla▪White", ((TextView) route.findViewById(R.id.tv_vehicle_model)).getText().toString());
        assertEquals(route.getString(R.string.be_ready_to_start), ((TextView) route.findViewById(R.id.tv_commit)).getText().toString());

        // The list, loaded again, no longer offers her.
        IntercityDriverAty again = openIntercity();
        // A new home screen loads three offered orders, and Zhao Min is not among them.
        await(() -> count(again, R.id.rv_order) == 3);
        assertFalse(column(again, R.id.rv_order, R.id.tv_name).contains("Zhao Min"));
    }

    @Test
    public void anOrderIsConfirmedOnItsRouteMap() throws Exception {
        IntercityDriverAty home = openIntercity();
        View row = row(home, R.id.rv_order, 0);
        // Clicking the row body opens ConfirmOrderAty, which must show the same name as the row.
        row.findViewById(R.id.rl_order).performClick();
        ConfirmOrderAty confirm = open(ConfirmOrderAty.class, home);
        assertEquals(((TextView) row.findViewById(R.id.tv_name)).getText(), ((TextView) confirm.findViewById(R.id.tv_name)).getText());
        Robolectric.buildService(LocationService.class).create();
        await(() -> confirm.getAMap().getPolylines().size() == 1);

        confirm.findViewById(R.id.tv_invite).performClick();
        // The invite opens a dialog whose tv_commit confirms it; the confirm screen then finishes,
        // order 701 is tied to stroke 12, and the route screen it started lists Zhao Min.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        await(confirm::isFinishing);
        assertEquals(12, routeOrder(701).get("strokeId").getAsInt());
        DriverRouteDatailedAty route = open(DriverRouteDatailedAty.class, confirm);
        assertEquals(12, route.strokeId);
        await(() -> column(route, R.id.rv_passenger, R.id.passenger_name).contains("Zhao Min"));
    }

    @Test
    public void aRouteGoesThroughItsStatesToFinished() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        TextView commit = route.findViewById(R.id.tv_commit);
        // Parallel arrays, indexed by operation code minus one: each click records that code for
        // order 801 and sets its strokeStatus, orderStatus and the is_start of the second entry of
        // intercityStrokes. For op 3 that is the arrive_destination text, strokeStatus 110,
        // orderStatus 2 and is_start 2.
        int[] expected = {R.string.arrive_passenger_location, R.string.notarize_arrive, R.string.arrive_destination, R.string.finished};
        int[] strokeStatus = {90, 100, 110, 130};
        int[] orderStatus = {1, 1, 2, 3};
        // The route picks up, then is under way; the other order (802) keeps it from finishing.
        int[] routeState = {1, 1, 2, 2};
        for (int op = 1; op <= 4; op++) {
            commit.performClick();
            String text = route.getString(expected[op - 1]);
            await(() -> text.equals(commit.getText().toString()));
            assertEquals(op, lastOperation().get("operationCode").getAsInt());
            assertEquals(801, lastOperation().get("orderId").getAsInt());
            int stroke = strokeStatus[op - 1];
            await(() -> routeOrder(801).get("strokeStatus").getAsInt() == stroke);
            assertEquals(orderStatus[op - 1], routeOrder(801).get("orderStatus").getAsInt());
            // The second stroke is read by position, matching row 1 that openRoute opened.
            assertEquals(routeState[op - 1], server.list("intercityStrokes").get(1).getAsJsonObject().get("is_start").getAsInt());

            // Opened again, the route shows the state that the stand-in holds.
            ActivityController<DriverRouteDatailedAty> again = reopenRoute(12);
            await(() -> text.equals(((TextView) again.get().findViewById(R.id.tv_commit)).getText().toString()));
            again.pause().stop().destroy();
        }
        // Creating LocationService comes before waiting for exactly one polyline on the route map.
        Robolectric.buildService(LocationService.class).create();
        await(() -> route.getAMap().getPolylines().size() == 1);

        // Selecting row 1, Ma Jun, switches the button to the first text in expected, and the map
        // then shows one polyline and three markers.
        row(route, R.id.rv_passenger, 1).findViewById(R.id.passenger_avator).performClick();
        assertEquals("Ma Jun", ((TextView) route.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(route.getString(R.string.arrive_passenger_location), commit.getText().toString());
        await(() -> route.getAMap().getPolylines().size() == 1 && route.getAMap().getMapScreenMarkers().size() == 3);

        // With its last order at the destination, the route is finished.
        for (int op = 2; op <= 4; op++) {
            commit.performClick();
            String text = route.getString(expected[op - 1]);
            await(() -> text.equals(commit.getText().toString()));
        }
        await(() -> server.list("intercityStrokes").get(1).getAsJsonObject().get("is_start").getAsInt() == 3);
    }

    @Test
    public void theOrderListAdvancesAnOrderAndReturnsIt() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        route.findViewById(R.id.tv_head_right).performClick();
        Intent started = shadowOf(route).getNextStartedActivity();
        // The order list is started without FLAG_ACTIVITY_NEW_TASK, in the route's task.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        OrderListAty list = Robolectric.buildActivity(OrderListAty.class, started).setup().get();
        TextView status = row(list, R.id.rv_intercity, 0).findViewById(R.id.tv_commit);
        // The number of operations is taken before the click, so exactly one new operation must be
        // recorded.
        int ops = server.list("strokeOperations").size();
        status.performClick();
        await(() -> shadowOf(list).getResultCode() == Activity.RESULT_OK);
        assertEquals(ops + 1, server.list("strokeOperations").size());
        assertEquals(90, routeOrder(801).get("strokeStatus").getAsInt());
        // The list's result is handed back to the route by hand; after it the route's button shows
        // the arrive_passenger_location text.
        shadowOf(route).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        String arrive = route.getString(R.string.arrive_passenger_location);
        assertEquals(arrive, ((TextView) route.findViewById(R.id.tv_commit)).getText().toString());

        // The list, opened again, shows the order's new state from the stand-in.
        OrderListAty again = Robolectric.buildActivity(OrderListAty.class, new Intent(started)).setup().get();
        await(() -> arrive.equals(((TextView) row(again, R.id.rv_intercity, 0).findViewById(R.id.tv_commit)).getText().toString()));
    }

    @Test
    public void passingPassengersOfARouteAreInvited() throws Exception {
        DriverRouteDatailedAty route = openRoute();
        // Row 2 of the route's passenger list offers add_passenger, which opens
        // PassingPassengerAty on stroke 12.
        row(route, R.id.rv_passenger, 2).findViewById(R.id.add_passenger).performClick();
        PassingPassengerAty passing = open(PassingPassengerAty.class, route);
        assertEquals(12, passing.strokeId);
        // Only the passengers along this route: not the one for the Hanzhong route.
        await(() -> count(passing, R.id.rv_intercity) == 3);
        assertFalse(column(passing, R.id.rv_intercity, R.id.tv_name).contains("Tang Wei"));
        row(passing, R.id.rv_intercity, 0).findViewById(R.id.tv_invite).performClick();
        // Inviting row 0 grows the passenger list to three; the route screen started from there
        // lists Zhao Min among its four rows.
        await(() -> server.list("intercityPassengers").size() == 3);
        DriverRouteDatailedAty joined = open(DriverRouteDatailedAty.class, passing);
        assertEquals(12, joined.strokeId);
        await(() -> column(joined, R.id.rv_passenger, R.id.passenger_name).contains("Zhao Min"));
        assertEquals(4, count(joined, R.id.rv_passenger));
    }
}
