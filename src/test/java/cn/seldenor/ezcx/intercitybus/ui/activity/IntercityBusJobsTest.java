/*
 * Drives the intercity bus screens under Robolectric against a BackendServer started for each
 * test, and checks both what the screens show and what the server recorded in its busOperations,
 * busOrders and busShifts lists. Each test signs in through startSignedIn, opens the home
 * InterCityBusAty or a detail screen, clicks, and then polls with await until the main looper has
 * run the queued work. Order rows are compared as "name|text" strings built by rows and matched by
 * awaitRows, so a test names a passenger's first name and a string resource. After each change the
 * tests open the screen again, so the new state must be read back from the server and not kept in
 * the earlier activity. startSignedIn, await and row are public static because
 * IntercityTransportJobsTest uses them too.
 */
package cn.seldenor.ezcx.intercitybus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.intercitybus.R;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;
import standin.server.BackendServer;

/**
 * The intercity bus jobs, from the intercity bus home screen, on the backend stand-in (a fresh one
 * for each test): a shift goes from the start through its states, the stand-in's state following.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercityBusJobsTest {

    /**
     * Set before each test by signIn and stopped after it by stopServer; lastOperation, item and
     * orderStatus read its lists.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's startSignedIn starts a new server with its
        // seeded lists again.
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        server = startSignedIn();
    }

    /** A fresh backend stand-in, with the first seeded driver signed in and the location on. */
    public static BackendServer startSignedIn() throws Exception {
        BackendServer server = BackendServer.start();
        // The server's base URL is stored as a system property under ApiDefine.SERVER_HOST before
        // any activity is built, so every screen in a test is built after it is set.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The uid and token are written to shared preferences next to the cached user, which is
        // parsed from the first entry of the server's drivers list as a UserEntry.DataBean.
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        // Location mode is set to high accuracy so that screens checking for location see it on;
        // withTheGpsOffTheDetailAsksForItAndClosesCleanly sets it back to off for its own case.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        return server;
    }

    /**
     * Polls the condition up to 2000 times, stopping early once it is true, with about 10 ms of
     * sleep each round, so it waits roughly 20 s at most. The last assertTrue evaluates the
     * condition once more, which repeats any side effect it has (such as the scroll in row), and a
     * condition still false then fails the test.
     */
    public static void await(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 2000 && !shown.call(); i++) {
            // Running the main looper's queued tasks lets callbacks posted back to the main
            // thread, such as loaded data reaching an adapter, take effect between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shown.call());
    }

    /**
     * The scroll happens inside the polled condition because the list may have no layout manager
     * or no laid-out item at that position until its data arrives. The index is an adapter
     * position, not a child index, and the returned view is the one found at that position once
     * the wait succeeds.
     */
    public static View row(Activity activity, int list, int index) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        await(() -> {
            rv.scrollToPosition(index);
            return rv.getLayoutManager() != null && rv.getLayoutManager().findViewByPosition(index) != null;
        });
        return rv.getLayoutManager().findViewByPosition(index);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the order list shows: a line a row, the passenger and the row's action, e.g. "Li Na   1 Person|Waiting to start". */
    private static List<String> rows(Activity activity) {
        // Only the rows currently laid out as children of the list are read, not the whole
        // adapter, so the result follows what is on screen.
        RecyclerView rv = activity.findViewById(R.id.rv_bus_order);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_person)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_receive)).getText());
        }
        return out;
    }

    /** Waits until the order list shows these passengers (by their first names) with these actions. */
    private static void awaitRows(Activity activity, String... expected) throws Exception {
        // The count must match exactly, so awaitRows(activity) with no expected rows waits for an
        // empty list.
        await(() -> {
            List<String> shown = rows(activity);
            if (shown.size() != expected.length) {
                return false;
            }
            for (int i = 0; i < expected.length; i++) {
                // Each expected entry is split into a name prefix and a resource id written as
                // decimal text. For row("Li Na", waiting), the shown line must start with "Li Na"
                // and end with "|" plus the resolved text of that resource.
                String[] want = expected[i].split("\\|");
                if (!shown.get(i).startsWith(want[0]) || !shown.get(i).endsWith("|" + activity.getString(Integer.parseInt(want[1])))) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Packs a name and a string resource id into the form that awaitRows splits on "|", so a name
     * containing "|" would split at the wrong place.
     */
    private static String row(String name, int action) {
        return name + "|" + action;
    }

    private JsonObject lastOperation() {
        // Takes the final element of busOperations; with an empty list the index is -1 and
        // JsonArray.get throws.
        return server.list("busOperations").get(server.list("busOperations").size() - 1).getAsJsonObject();
    }

    /** The item of a stand-in list whose field has the value. */
    private JsonObject item(String list, String field, int value) {
        // Returns the first match; every item of the list must have the field, because get returns
        // null for a missing field and getAsInt would then throw.
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + field + " " + value + " in " + list);
    }

    private int orderStatus(int orderId) {
        return item("busOrders", "orderId", orderId).get("orderStatus").getAsInt();
    }

    /** The home screen lists the day's shifts; a shift opens its console with its figures. */
    private static IntercityBusCenterAty openShift(int index) throws Exception {
        // A new home activity is built each time, its shift at the given position is clicked, and
        // the intent that click started is used to build the console, so the console gets the
        // extras the app itself passes.
        InterCityBusAty home = Robolectric.buildActivity(InterCityBusAty.class).setup().get();
        row(home, cn.seldenor.xixiandriver.R.id.rv_expressbus, index).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(IntercityBusCenterAty.class, intent).setup().get();
    }

    private static TextView commit(Activity center) {
        return center.findViewById(R.id.intervitybus_commit);
    }

    private static List<?> markers(Activity center) {
        // Counts the markers on screen on the console's AMap map; the test uses this as the number
        // of stops still shown.
        return ((TextureMapView) center.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    private static int selectedTab(Activity center) {
        return ((TabLayout) center.findViewById(R.id.tabstrip)).getSelectedTabPosition();
    }

    @Test
    public void aShiftStartsChecksItsPassengersInAndOutAndEnds() throws Exception {
        IntercityBusCenterAty center = openShift(0);
        // The four string resources that the tv_receive action of a row shows as its order moves
        // on; awaitRows resolves them through the activity.
        int waiting = R.string.intercitybus_received_the_passengers0;
        int pickUp = R.string.intercitybus_received_the_passengers;
        int dropOff = R.string.intercitybus_received_the_passengers2;
        int finished = R.string.order_status_four;
        awaitRows(center, row("Li Na", waiting), row("chen", waiting));
        assertEquals("Xi'an North Station", ((TextView) center.findViewById(R.id.tv_start_address)).getText().toString());
        // Two markers for the two waiting passengers; the later steps show one marker going away
        // as each passenger boards.
        assertEquals(2, markers(center).size());

        // The start: the shift is under way and its passengers wait to be picked up.
        commit(center).performClick();
        // Waits only for the commit button's text to change; the server's record of the start is
        // then read from busOperations.
        await(() -> "结束行程".equals(commit(center).getText().toString()));
        // The start click records operation code 2 for shift 31, and the shift's state is polled
        // until it reads 1, since the server update may land after the button changes.
        assertEquals(2, lastOperation().get("operationCode").getAsInt());
        assertEquals(31, lastOperation().get("frequencyWillmigerlId").getAsInt());
        await(() -> item("busShifts", "frequencyWillmigerlId", 31).get("state").getAsInt() == 1);
        assertEquals(1, orderStatus(501));
        assertEquals(1, orderStatus(502));
        awaitRows(center, row("Li Na", pickUp), row("chen", pickUp));

        // The first passenger boards and is checked in: the Completed tab shows her, her stop leaves the map.
        row(center, R.id.rv_bus_order, 0).findViewById(R.id.tv_receive).performClick();
        await(() -> lastOperation().get("operationCode").getAsInt() == 1);
        assertEquals(501, lastOperation().get("orderId").getAsInt());
        await(() -> orderStatus(501) == 2);
        assertEquals(1, item("busOrders", "orderId", 501).get("isVerify").getAsInt());
        await(() -> markers(center).size() == 1);
        // The console moves to tab 1 on its own after the check-in, and that tab lists only Li Na
        // with the drop-off action.
        assertEquals(1, selectedTab(center));
        awaitRows(center, row("Li Na", dropOff));

        // The shift can't end while she is on board.
        commit(center).performClick();
        // The toast is the only result of this click: the last operation is still code 1, so no
        // end operation was recorded.
        assertEquals("当前还有乘客未下车，请先将乘客送达目的站点！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOperation().get("operationCode").getAsInt());

        // Opened again, the console shows what the stand-in holds: under way, one passenger still
        // waiting and only his stop on the map.
        IntercityBusCenterAty again = openShift(0);
        awaitRows(again, row("chen", pickUp));
        assertEquals("结束行程", commit(again).getText().toString());
        await(() -> markers(again).size() == 1);
        ((TabLayout) again.findViewById(R.id.tabstrip)).getTabAt(1).select();
        awaitRows(again, row("Li Na", dropOff));
        ((TabLayout) again.findViewById(R.id.tabstrip)).getTabAt(0).select();
        awaitRows(again, row("chen", pickUp));
        assertEquals(1, markers(again).size());

        // The second boards; both alight; the shift ends.
        row(again, R.id.rv_bus_order, 0).findViewById(R.id.tv_receive).performClick();
        awaitRows(again, row("Li Na", dropOff), row("chen", dropOff));
        assertEquals(0, markers(again).size());
        // Row 0 is Li Na; after her drop-off the console moves to tab 2, which lists her as
        // finished and chen still with the drop-off action, and order 501 reads status 4.
        row(again, R.id.rv_bus_order, 0).findViewById(R.id.tv_receive).performClick();
        awaitRows(again, row("Li Na", finished), row("chen", dropOff));
        assertEquals(2, selectedTab(again));
        assertEquals(4, orderStatus(501));
        // Row 1 on that tab is chen; his drop-off leaves both orders finished, and only then does
        // the end click record operation code 4 and set shift 31 to state 2.
        row(again, R.id.rv_bus_order, 1).findViewById(R.id.tv_receive).performClick();
        awaitRows(again, row("Li Na", finished), row("chen", finished));
        assertEquals(4, orderStatus(502));
        commit(again).performClick();
        await(() -> "已结束".equals(commit(again).getText().toString()));
        assertEquals(4, lastOperation().get("operationCode").getAsInt());
        assertEquals(2, item("busShifts", "frequencyWillmigerlId", 31).get("state").getAsInt());

        // Opened once more: ended, nobody waiting, every order finished.
        IntercityBusCenterAty ended = openShift(0);
        // Waits for the list's adapter first, because the button text is asserted directly
        // afterwards without polling.
        await(() -> ((RecyclerView) ended.findViewById(R.id.rv_bus_order)).getAdapter() != null);
        assertEquals("已结束", commit(ended).getText().toString());
        ((TabLayout) ended.findViewById(R.id.tabstrip)).getTabAt(2).select();
        awaitRows(ended, row("Li Na", finished), row("chen", finished));
        ((TabLayout) ended.findViewById(R.id.tabstrip)).getTabAt(0).select();
        // No expected rows, so this waits for tab 0 to become empty.
        awaitRows(ended);
        assertEquals(0, markers(ended).size());
    }

    @Test
    public void theDayArrowsListTheShiftsOfTheDayPicked() throws Exception {
        InterCityBusAty home = Robolectric.buildActivity(InterCityBusAty.class).setup().get();
        RecyclerView shifts = home.findViewById(cn.seldenor.xixiandriver.R.id.rv_expressbus);
        // The first day shown lists two shifts; iv_date_down moves to a day with one shift
        // starting at 09:30, and iv_date_up moves back to the two-shift day.
        await(() -> shifts.getAdapter() != null && shifts.getAdapter().getItemCount() == 2);
        home.findViewById(cn.seldenor.xixiandriver.R.id.iv_date_down).performClick();
        await(() -> shifts.getAdapter().getItemCount() == 1);
        TextView time = row(home, cn.seldenor.xixiandriver.R.id.rv_expressbus, 0).findViewById(cn.seldenor.xixiandriver.R.id.time_and_no_text);
        assertTrue(time.getText().toString().startsWith("09:30"));
        home.findViewById(cn.seldenor.xixiandriver.R.id.iv_date_up).performClick();
        await(() -> shifts.getAdapter().getItemCount() == 2);
        // Today is the earliest day.
        TextView date = home.findViewById(cn.seldenor.xixiandriver.R.id.tv_date);
        String today = date.getText().toString();
        home.findViewById(cn.seldenor.xixiandriver.R.id.iv_date_up).performClick();
        // A further iv_date_up click leaves the date text unchanged.
        assertEquals(today, date.getText().toString());
    }

    @Test
    public void anOrderShowsTheRouteToItsStationAndItsPassengerBoardsAndAlights() throws Exception {
        IntercityBusCenterAty center = openShift(1);
        // tv_check_detailed on row 0 of the second shift starts BusDetailedAty, which is built
        // from the intent the console started.
        row(center, R.id.rv_bus_order, 0).findViewById(R.id.tv_check_detailed).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        ActivityController<BusDetailedAty> screen = Robolectric.buildActivity(BusDetailedAty.class, intent).setup();
        BusDetailedAty detail = screen.get();
        TextView receive = detail.findViewById(R.id.tv_receive);
        await(() -> ((TextView) detail.findViewById(R.id.tv_person)).getText().toString().startsWith("He Yun"));

        // Creating LocationService comes before waiting for the route, and the test awaits exactly
        // one polyline on the detail map after it.
        Robolectric.buildService(LocationService.class).create();
        await(() -> detail.getMap().getPolylines().size() == 1);

        // Parallel arrays: the i-th click on tv_receive records operation ops[i] for order 503,
        // moves its status to states[i], and changes the button to texts[i]; for i = 0 that is
        // code 1, status 2 and the drop-off text.
        int[] ops = {1, 3};
        int[] states = {2, 4};
        int[] texts = {R.string.intercitybus_received_the_passengers2, R.string.order_status_four};
        for (int i = 0; i < ops.length; i++) {
            receive.performClick();
            String text = detail.getString(texts[i]);
            await(() -> text.equals(receive.getText().toString()));
            assertEquals(ops[i], lastOperation().get("operationCode").getAsInt());
            assertEquals(503, lastOperation().get("orderId").getAsInt());
            int state = states[i];
            await(() -> orderStatus(503) == state);

            // Opened again, the detail shows the state that the stand-in holds.
            BusDetailedAty.start(RuntimeEnvironment.getApplication(), 503, 32, 1);
            ActivityController<BusDetailedAty> again = Robolectric.buildActivity(BusDetailedAty.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            await(() -> text.equals(((TextView) again.get().findViewById(R.id.tv_receive)).getText().toString()));
            // Each reopened detail is taken through pause, stop and destroy before the next round,
            // so only the first detail stays alive across the loop.
            again.pause().stop().destroy();
        }
        screen.pause().stop().destroy();
        // After destroy, the first detail is no longer registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(detail));
    }

    @Test
    public void withTheGpsOffTheDetailAsksForItAndClosesCleanly() {
        Application app = RuntimeEnvironment.getApplication();
        // Location mode off makes the detail show a dialog during setup; clicking tv_receive and
        // then destroying the screen must complete without throwing, which is all this test checks
        // after the dialog.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        BusDetailedAty.start(app, 503, 32, 1);
        ActivityController<BusDetailedAty> screen = Robolectric.buildActivity(BusDetailedAty.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.get().findViewById(R.id.tv_receive).performClick();
        screen.pause().stop().destroy();
    }
}
