/*
 * Drives the express-bus driver screens end to end under Robolectric, against an in-process
 * BackendServer and OrderSocketServer that are started once for the class. The tests read the
 * server's JSON lists to check results and edit them to set up cases. Each test signs a driver in
 * through shared preferences and a cached user, then opens screens by catching the intents the app
 * starts and building them from those intents, stepping the main looper in await until a condition
 * holds. The helpers chain into flows: drawOut lists the nearby orders, openDetail and passengers
 * reach a stroke's screens, and carry walks one passenger from pickup to arrival while checking
 * the metered fare against the distance reported to the order socket. Teardown destroys the home
 * and the started services, and resets ConfigService's static running flag.
 */
package cn.seldenor.ezcx.expressbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.ui.NavigateActivity;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressPayExpressValetOrder;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusAwaitEvaluateAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConfirmBillAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusConnectNotAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusDriverCancelOrderActivity;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluateFinishAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusEvaluatingAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusPriceDetailAty;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusStrokeOrderActivity;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.tim.activity.ChatActivity;
import cn.seldenor.xixiandriver.ui.activity.DaiKeOrderListAty;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;
import cn.seldenor.xixiandriver.ui.activity.MineCenterActivity;
import cn.seldenor.xixiandriver.ui.activity.MyRouteAty;
import standin.server.BackendServer;
import standin.socket.OrderSocketServer;

/** The express order jobs, from the home list on, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpressOrderJobsTest {

    /**
     * Shared by every test in the class, from startServer to stopServer; the tests read its lists
     * by name and edit them in place to change what it serves.
     */
    private static BackendServer server;
    /**
     * Bound to the backend; its received messages let the tests count the location reports that
     * the detail screen sends.
     */
    private static OrderSocketServer socket;
    /**
     * Set only by drawOut; JUnit builds a new instance for each test, so it stays null in tests
     * that never draw out, and signOut then skips it.
     */
    private ActivityController<MainActivity> home;
    /**
     * The services that drawOut starts on the home's behalf, kept so that signOut can destroy
     * them.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // Points ApiDefine.SERVER_HOST at the server's base URL before any screen is built.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        // The socket server is built on the backend, so it starts second.
        socket = OrderSocketServer.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped in the reverse order of starting: the socket before the backend it was built on.
        socket.stop();
        server.stop();
    }

    /** A signed-in express driver with a location fix, listening for the order socket's state as the home does. */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The uid, token and a stored position (lat, lon, address) make up the signed-in driver;
        // this lat is what the no-contact cancel is later expected to send.
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "lat", "34.3416");
        SPUtils.put(app, "lon", "108.9398");
        SPUtils.put(app, "address", "Xi'an");
        // The cached user is parsed from the server's first driver record as UserEntry.DataBean
        // and unwrapped; drawOut later waits for this object to be replaced.
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        // Turns location on at high accuracy in the shadowed secure settings before any screen is
        // built.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Registered here and unregistered in signOut, so each test follows the socket state from
        // its own start; carry and the valet test wait for that state to reach 1.
        SocketStateHolder.getInstance().register(app);
    }

    /** Closes what the test opened: the home screen (with its timers), the other screens, the socket. */
    @After
    public void signOut() throws Exception {
        if (home != null) {
            // Walks the home through pause, stop and destroy, the order the system uses, so that
            // its teardown runs.
            home.pause().stop().destroy();
        }
        services.forEach(ServiceController::destroy);
        // ConfigService polls once per process (its thread ends when the flag drops); the next test is a fresh start.
        java.lang.reflect.Field polling = ConfigService.class.getDeclaredField("running");
        polling.setAccessible(true);
        // setAccessible lifts Java's access checks on the field, and the null target works because
        // the field is static.
        polling.set(null, false);
        // Finishes every activity left open through ActivityHolder, including the screens built by
        // open.
        ActivityHolder.getInstance().finishAll();
        SocketStateHolder.getInstance().unregister(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls shown up to 2000 times; each miss advances the main looper by 50 ms of shadow time and
     * sleeps 10 ms of real time, so that other threads and the servers can answer. That bounds a
     * wait at about 100 s of looper time, and the final assertTrue fails the test if the condition
     * never holds. A condition that is already true returns at once, with no looper step.
     */
    private static void await(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 2000 && !shown.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(shown.call());
    }

    /** The screen of the given class that the program starts next, opened. */
    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Builds the screen from the intent that the app started for it, so its extras reach the
        // activity, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(cls, started(cls.getName())).setup().get();
    }

    /** The next screen of this class (or intent of this action) that the program starts. */
    private static Intent started(String className) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals; a match
        // found on one poll then persists to the next.
        Intent[] intent = new Intent[1];
        await(() -> {
            // Drains the started-activity queue until it finds a match, and each non-matching
            // intent it takes is dropped for good, so a later call cannot find it. An intent with
            // no component is matched by its action, as for ACTION_CALL.
            while (intent[0] == null && (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (!className.equals(intent[0].getComponent() == null ? intent[0].getAction() : intent[0].getComponent().getClassName())) {
                    intent[0] = null;
                }
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject order(int orderId) {
        return item("stroke_orders", "order_id", orderId);
    }

    /** The item of the stand-in's list whose key field has the id, or null. */
    private static JsonObject item(String list, String key, int id) {
        // A linear scan by the key's int value, where the first match wins; the returned object is
        // the one held in the server's list, so later reads see the server's changes to it.
        for (int i = 0; i < server.list(list).size(); i++) {
            JsonObject o = server.list(list).get(i).getAsJsonObject();
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** Drags the slider's knob from its left end to its right end. */
    private static void slide(Activity activity, int id) {
        View slider = activity.findViewById(id);
        // The vertical middle of the view; the view must already be laid out, or its width and
        // height are zero.
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x = 5 near the left end, then a move and an up at the full width, 10 ms apart.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    /** The home screen once the driver has drawn the car out: the nearby orders are listed. */
    private MainActivity drawOut() throws Exception {
        // Set before the home is built, so that its first setup already sees it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirstOutCar", false);
        // Kept for an identity check: the wait below ends once the home has replaced the cached
        // user.
        Object signedIn = BaseApplication.getCachedUser();
        MainActivity home = (this.home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The services that the home starts (the order push, the config) run as the system runs them.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Robolectric only records started services, so each queued service is built from its
            // own intent, created and given one start command (flags 0, start id 1).
            services.add(Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s)
                    .create().startCommand(0, 1));
        }
        await(() -> BaseApplication.getCachedUser() != signedIn);
        // Draw-out is clicked only once the refreshed user is cached.
        home.findViewById(cn.seldenor.xixiandriver.R.id.tv_draw_out).performClick();
        // Ready once the adapter holds as many rows as the server's nearby_orders list; rows is
        // looked up on every poll because the list may not exist yet.
        await(() -> rows(home) != null && rows(home).getAdapter() != null
                && rows(home).getAdapter().getItemCount() == server.list("nearby_orders").size());
        return home;
    }

    private static RecyclerView rows(MainActivity home) {
        return home.findViewById(R.id.rv_expressbus);
    }

    /** A stroke's detail as the program opens it, and its passenger list from the head's right text. */
    private static ExpressbusStrokeOrderActivity openPassengers(int strokeId) throws Exception {
        // Expects exactly one passenger on the stroke.
        return passengers(openDetail(strokeId), 1);
    }

    /** The detail's passenger list, from the head's right text, once it lists the given number of passengers. */
    private static ExpressbusStrokeOrderActivity passengers(ExpressbusOrderDetailActivity detail, int count) throws Exception {
        HeadLayout head = detail.findViewById(R.id.hl_head);
        // A click made before a listener is set would be silently ignored, so the click waits for
        // one.
        await(() -> head.getRightTextView().hasOnClickListeners());
        head.getRightTextView().performClick();
        ExpressbusStrokeOrderActivity passengers = open(ExpressbusStrokeOrderActivity.class);
        RecyclerView rows = passengers.findViewById(R.id.rv_passenger);
        // Counts child views, which equals the passenger count only while every row fits on the
        // screen.
        await(() -> rows.getChildCount() == count);
        return passengers;
    }

    private static ExpressbusOrderDetailActivity openDetail(int strokeId) throws Exception {
        // launch starts the detail from the application context with the stroke id, and open then
        // catches that intent.
        ExpressbusOrderDetailActivity.launch(RuntimeEnvironment.getApplication(), strokeId);
        ExpressbusOrderDetailActivity detail = open(ExpressbusOrderDetailActivity.class);
        // The detail counts as loaded once the nickname view has text.
        await(() -> text(detail, R.id.tv_nickname).length() > 0);
        return detail;
    }

    /** The distance that the detail last reported to the order socket. */
    private static int reportedDistance() {
        // Stays -1 when no report has been broadcast yet.
        int distance = -1;
        // Scans every broadcast the app has sent; the last one whose GetPriceBean method is
        // reportedLocationTwo wins, so the value follows the latest report.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            GetPriceBean bean = (GetPriceBean) sent.getSerializableExtra("cn.seldenor.xixiandriverGetPriceBean");
            if (bean != null && "reportedLocationTwo".equals(bean.getMethod())) {
                // The bean is turned back into a JSON tree so that content.distance can be read as
                // an int.
                distance = new Gson().toJsonTree(bean).getAsJsonObject().getAsJsonObject("content").get("distance").getAsInt();
            }
        }
        return distance;
    }

    /** Waits until the detail has sent the order socket another distance. */
    private static void awaitReport() throws Exception {
        // Counts the socket server's received messages rather than the broadcasts, so the wait
        // proves that a report reached the socket.
        long sent = reports();
        await(() -> reports() > sent);
    }

    private static long reports() {
        // Messages with no method field are skipped.
        return socket.received().stream().filter(m -> m.has("method") && "reportedLocationTwo".equals(m.get("method").getAsString())).count();
    }

    /** Carries the detail's current passenger: picked up, aboard, driven and arrived, the metered fare kept on the order. */
    private static void carry(ExpressbusOrderDetailActivity detail, int orderId) throws Exception {
        // Checks that the detail shows this order's passenger before acting, since a shared stroke
        // moves on to its next passenger.
        await(() -> order(orderId).get("nickname").getAsString().equals(text(detail, R.id.tv_nickname)));
        await(() -> detail.getString(R.string.arrive_passenger_location).equals(text(detail, R.id.tv_arrive_start_text)));
        // Sliding waits for a position on the detail and for the socket state to reach 1.
        await(() -> detail.latitude != 0 && SocketStateHolder.getInstance().getState() == 1);
        slide(detail, R.id.tv_arrive_start_location);
        // Each slide is confirmed on the server: stroke_status goes to 100 after the pickup slide,
        // to 110 after the aboard slide and to 130 after arrival.
        await(() -> order(orderId).get("stroke_status").getAsInt() == 100);
        // The aboard slider's container becomes visible only after pickup, so sliding earlier
        // would hit a hidden view.
        await(() -> detail.findViewById(R.id.fl_slv2).getVisibility() == View.VISIBLE);
        slide(detail, R.id.tv_confirm_aboard);
        await(() -> order(orderId).get("stroke_status").getAsInt() == 110);

        // The car moves (the location service reports each fix) and the order socket sends the fare.
        try {
            // Four positions, each 0.0003 degrees further north than the one before (34.3419, then
            // 34.3422, and so on); each holds for 1 s of real time and 2.1 s of looper time before
            // the next is set.
            for (int i = 1; i <= 4; i++) {
                System.setProperty("amap.location", (34.3416 + i * 0.0003) + ",108.9398");
                Thread.sleep(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            }
        } finally {
            // Cleared even when a wait fails, so the set position does not leak into later tests.
            System.clearProperty("amap.location");
        }
        await(() -> text(detail, R.id.tv_price).startsWith("¥"));
        // A positive distance shows that the movement was reported, and the price must exceed the
        // base fare of 10.
        assertTrue(reportedDistance() > 0);
        assertTrue(new BigDecimal(text(detail, R.id.tv_price).substring(1)).compareTo(BigDecimal.TEN) > 0);
        slide(detail, R.id.tv_arrive_destination);
        await(() -> order(orderId).get("stroke_status").getAsInt() == 130);
        // The fare for the distance driven is kept on the order: base 10 + 2.5 a km, with its time and long-distance fees.
        BigDecimal fees = order(orderId).get("long_fee").getAsBigDecimal().add(order(orderId).get("how_fee").getAsBigDecimal());
        // Compared with compareTo, so that 15.50 and 15.5 count as equal.
        await(() -> meteredFare(fees).compareTo(order(orderId).get("transaction_price").getAsBigDecimal()) == 0);
    }

    @Test
    public void theListRefreshesAndATakenOrderFailsWithTheServersReason() throws Exception {
        MainActivity home = drawOut();
        // The server's live nearby list: editing it changes what the server returns on the next
        // request.
        JsonArray nearby = server.list("nearby_orders");
        int listed = nearby.size();
        // Removed from the server before the tap, so the grab asks for an order that the server no
        // longer has.
        JsonElement taken = nearby.remove(0); // taken by another driver
        rows(home).getChildAt(0).findViewById(R.id.hhhh).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_desc) != null);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_desc);
        // The dialog shows the server's error text rather than a fixed message.
        assertTrue(reason.getText().toString().startsWith("no such"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Closing the dialog reloads the list, which is now one row shorter.
        await(() -> rows(home).getAdapter().getItemCount() == listed - 1);

        nearby.add(taken); // and released again: back at the top of the list
        // Rotates the re-added order from the end back to the front. With A, B, C listed, removing
        // A leaves B, C, and adding it back gives B, C, A; the two rotations then give C, A, B and
        // finally A, B, C.
        for (int i = 1; i < listed; i++) {
            nearby.add(nearby.remove(0));
        }
        ((MaterialRefreshLayout) home.findViewById(R.id.mrl_refresh)).autoRefresh();
        // The pull-to-refresh brings the list back to its full length.
        await(() -> rows(home).getAdapter().getItemCount() == listed);
    }

    @Test
    public void aGrabbedOrderGoesThroughPickupTripBillAndRating() throws Exception {
        MainActivity home = drawOut();
        // The first nearby order starts at Bell Tower, and grabbing it gives order 301.
        assertEquals("Bell Tower", ((TextView) rows(home).getChildAt(0).findViewById(R.id.tv_start)).getText().toString());
        rows(home).getChildAt(0).findViewById(R.id.hhhh).performClick();

        ExpressbusOrderDetailActivity detail = open(ExpressbusOrderDetailActivity.class);
        // The grab is recorded on the server and appends stroke 501 as the last entry of strokes.
        assertNotNull(item("grabs", "order_id", 301));
        // myRoute is the server's live strokes array, so its last entry reflects later server
        // changes.
        JsonArray myRoute = server.list("strokes");
        assertEquals(501, myRoute.get(myRoute.size() - 1).getAsJsonObject().get("stroke_id").getAsInt());
        carry(detail, 301);
        // Order 301 carries 2 in fixed fees. With a reported distance of 1234, 2.5 × 1.234 = 3.085
        // rounds to 3.09, so the fare is 3.09 + 10 + 2 = 15.09.
        BigDecimal fare = meteredFare(BigDecimal.valueOf(2)); // with its time fee
        // The stroke's is_start reads 2 after arrival and 3 once the bill is committed.
        assertEquals(2, myRoute.get(myRoute.size() - 1).getAsJsonObject().get("is_start").getAsInt());

        ExpressbusConfirmBillAty bill = open(ExpressbusConfirmBillAty.class);
        await(() -> text(bill, R.id.tv_cancel_desc).contains(String.valueOf(fare.doubleValue())));
        // A fee above 1000 is refused with its own field's text, and nothing is billed.
        EditText roadAndBridge = bill.findViewById(R.id.et_toll_charge);
        EditText highway = bill.findViewById(R.id.et_highway_toll_fee);
        // 1200 is above the 1000 cap, and each field's refusal names that field in its toast.
        roadAndBridge.setText("1200");
        bill.findViewById(R.id.tv_commit).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The road and bridge toll"));
        roadAndBridge.setText("");
        highway.setText("1200");
        bill.findViewById(R.id.tv_commit).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The highway toll"));
        // A lone dot is not a number: the commit bills nothing, and the status stays at 130.
        highway.setText(".");
        bill.findViewById(R.id.tv_commit).performClick();
        assertEquals(130, order(301).get("stroke_status").getAsInt());
        // Valid fees of 10 for highway and 5 for parking add 15 to the bill.
        highway.setText("10");
        ((EditText) bill.findViewById(R.id.et_parking_fee)).setText("5");
        bill.findViewById(R.id.tv_commit).performClick();
        await(() -> order(301).get("stroke_status").getAsInt() == 133);
        assertEquals(3, myRoute.get(myRoute.size() - 1).getAsJsonObject().get("is_start").getAsInt());
        // The detail goes on reporting under the bill, and the billed price stays.
        awaitReport();
        // After a further report the price still equals the fare plus 15, so later distance
        // reports leave a billed price alone.
        assertEquals(0, fare.add(BigDecimal.valueOf(15)).compareTo(order(301).get("transaction_price").getAsBigDecimal()));

        // Prices are shown in a double's string form, for example 30.09 for 15.09 + 15.
        String total = String.valueOf(fare.add(BigDecimal.valueOf(15)).doubleValue());
        // The local named await does not hide the await method: Java keeps method and variable
        // names apart, so the await(...) calls below still reach the method.
        ExpressbusAwaitEvaluateAty await = open(ExpressbusAwaitEvaluateAty.class);
        await(() -> await.getString(R.string.waiting_for_passenger_payment).equals(text(await, R.id.tv_price_remark)));
        assertTrue(text(await, R.id.route_price).contains(total));
        assertEquals(await.getString(R.string.continue_to_order), text(await, R.id.btn_evaluate_later));
        await.findViewById(R.id.route_detailed).performClick();
        ExpressbusPriceDetailAty prices = open(ExpressbusPriceDetailAty.class);
        await(() -> (total + prices.getString(R.string.rmb_yuan)).equals(text(prices, R.id.tv_total_price)));
        // The mileage fee is the fare minus the base of 10 and the 2 in fixed fees, for example
        // 15.09 − 12 = 3.09.
        assertEquals(fare.subtract(BigDecimal.valueOf(12)).doubleValue() + prices.getString(R.string.rmb_yuan), text(prices, R.id.tv_mileage_fee));
        // The toll fee shows only the highway toll of 10, without the parking fee.
        assertEquals("10.0" + prices.getString(R.string.rmb_yuan), text(prices, R.id.tv_toll_fee));
        await.findViewById(R.id.btn_evaluate_commit).performClick();

        ExpressbusEvaluatingAty rate = open(ExpressbusEvaluatingAty.class);
        ((RatingBar) rate.findViewById(R.id.rb_rank)).setRating(5);
        rate.findViewById(R.id.btn_evaluate_commit).performClick();
        // The rating is stored on the order as my_comment.
        await(() -> order(301).has("my_comment"));
        assertEquals(5, order(301).getAsJsonObject("my_comment").get("rank").getAsInt());

        // My Route opens the finished stroke's ratings.
        MyRouteAty route = Robolectric.buildActivity(MyRouteAty.class).setup().get();
        // My Route is built directly rather than caught from an intent, and it lists every stroke
        // the server holds.
        RecyclerView strokes = route.findViewById(cn.seldenor.xixiandriver.R.id.rv_order);
        await(() -> strokes.getAdapter() != null && strokes.getAdapter().getItemCount() == myRoute.size());
        // Scrolls so that the last row is bound, since RecyclerView creates holders only for
        // laid-out rows; idling lets that layout run.
        strokes.scrollToPosition(myRoute.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        strokes.findViewHolderForAdapterPosition(myRoute.size() - 1).itemView.performClick();
        // The finished stroke opens its rating summary with the stroke id passed as mStrokeId.
        assertEquals(501, started(ExpressbusEvaluateFinishAty.class.getName()).getIntExtra("mStrokeId", 0));
    }

    /** The fare for the distance that the detail last reported, with the order's fixed fees. */
    private static BigDecimal meteredFare(BigDecimal fees) {
        return new BigDecimal("2.5").multiply(BigDecimal.valueOf(reportedDistance(), 3)).setScale(2, RoundingMode.HALF_UP)
                .add(BigDecimal.TEN).add(fees);
    }

    @Test
    public void theDetailNavigatesToThePickupCallsAndChats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The timconfig preference and the call permission are set before the detail opens; the
        // phone and chat buttons are used below.
        SPUtils.put(app, "timconfig", true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ExpressbusOrderDetailActivity detail = openDetail(502);

        detail.findViewById(R.id.iv_navi).performClick();
        NavigateActivity navigate = open(NavigateActivity.class);
        // The navigation screen receives the pickup latitude of stroke 502's order as toLat.
        assertEquals(34.2197, navigate.getIntent().getDoubleExtra("toLat", 0), 0);
        await(() -> text(navigate, R.id.tv_distance).length() > 0);

        detail.findViewById(R.id.iv_phone).performClick();
        // The call goes out directly as ACTION_CALL with the passenger's number.
        assertEquals("tel:13900000302", started(Intent.ACTION_CALL).getDataString());
        detail.findViewById(R.id.iv_private_msg).performClick();
        assertEquals("13900000302", started(ChatActivity.class.getName()).getStringExtra("identify"));
    }

    @Test
    public void aCancelWithAPenaltyIsConfirmedAndResentAsAccepted() throws Exception {
        // Stroke 503 has one passenger, order 303.
        ExpressbusStrokeOrderActivity passengers = openPassengers(503);
        ((RecyclerView) passengers.findViewById(R.id.rv_passenger)).getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        ExpressbusDriverCancelOrderActivity cancel = open(ExpressbusDriverCancelOrderActivity.class);
        cancel.findViewById(R.id.rb_reason_two).performClick();
        cancel.findViewById(R.id.tv_commit).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure) != null);
        Dialog backedOut = ShadowDialog.getLatestDialog();
        // Confirming this cancel costs a penalty, shown in the dialog as 5.00.
        assertTrue(((TextView) backedOut.findViewById(R.id.tv_desc)).getText().toString().contains("5.00"));
        backedOut.findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, order(303).get("order_status").getAsInt()); // backing out leaves the order

        cancel.findViewById(R.id.tv_commit).performClick();
        // Waits for a new dialog rather than the one backed out of, which ShadowDialog would
        // otherwise still report as the latest.
        await(() -> ShadowDialog.getLatestDialog() != backedOut && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();

        // Confirming returns the driver to the home.
        started(MainActivity.class.getName());
        JsonArray cancels = server.list("cancels");
        JsonObject confirmed = cancels.get(cancels.size() - 1).getAsJsonObject();
        // The last cancel record marks the driver as responsible and stores the chosen reason's
        // text as note, and the order's status moves from 2 to 8.
        assertEquals(1, confirmed.get("is_responsible").getAsInt());
        assertEquals(cancel.getString(R.string.cancel_reason_two), confirmed.get("note").getAsString());
        assertEquals(8, order(303).get("order_status").getAsInt());
    }

    @Test
    public void aGrabbedOrderWithNoPenaltyIsCancelledAtOnceAndItsStrokeLeavesMyRoute() throws Exception {
        MainActivity home = drawOut();
        // Order 313 is last in nearby_orders, so its row is off screen until it is scrolled to.
        int last = server.list("nearby_orders").size() - 1;
        assertEquals(313, server.list("nearby_orders").get(last).getAsJsonObject().get("order_id").getAsInt());
        rows(home).scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        rows(home).findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.hhhh).performClick();
        // The grab opens the detail directly, and its stroke has one passenger.
        ExpressbusStrokeOrderActivity passengers = passengers(open(ExpressbusOrderDetailActivity.class), 1);
        ((RecyclerView) passengers.findViewById(R.id.rv_passenger)).getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        ExpressbusDriverCancelOrderActivity cancel = open(ExpressbusDriverCancelOrderActivity.class);
        cancel.findViewById(R.id.rb_reason_two).performClick();
        cancel.findViewById(R.id.tv_commit).performClick();

        await(cancel::isFinishing); // back to the home, with no penalty to confirm
        // The order ends at status 8, as in the penalty case, and stroke 513 is gone from the
        // server's strokes.
        assertEquals(8, order(313).get("order_status").getAsInt());
        assertNull(item("strokes", "stroke_id", 513));
    }

    @Test
    public void bothPassengersOfASharedStrokeAreCarriedToTheEndAndRated() throws Exception {
        // The home is drawn out first, and stroke 511 is then opened straight from its id.
        drawOut();
        ExpressbusOrderDetailActivity detail = openDetail(511);
        // Stroke 511 is shared by two passengers, and the second row starts at Heping Gate.
        RecyclerView listed = passengers(detail, 2).findViewById(R.id.rv_passenger);
        assertEquals("Heping Gate", ((TextView) listed.getChildAt(1).findViewById(R.id.tv_start)).getText().toString());
        // The passenger list is closed, so the detail is the screen that the loop drives.
        ActivityHolder.finishActivities(ExpressbusStrokeOrderActivity.class.getName());

        // Each order goes through the whole cycle in turn on the same detail screen; carry checks
        // the shown nickname, so the second pass waits for the detail to move on to order 312.
        for (int orderId : new int[]{311, 312}) {
            carry(detail, orderId);
            ExpressbusConfirmBillAty bill = open(ExpressbusConfirmBillAty.class);
            // No fees are typed, so the bill shows the order's stored price.
            await(() -> text(bill, R.id.tv_cancel_desc).contains(String.valueOf(order(orderId).get("transaction_price").getAsDouble())));
            bill.findViewById(R.id.tv_commit).performClick();
            ExpressbusAwaitEvaluateAty waiting = open(ExpressbusAwaitEvaluateAty.class);
            await(() -> text(waiting, R.id.route_price).length() > 0);
            waiting.findViewById(R.id.btn_evaluate_commit).performClick();
            ExpressbusEvaluatingAty rate = open(ExpressbusEvaluatingAty.class);
            ((RatingBar) rate.findViewById(R.id.rb_rank)).setRating(5);
            rate.findViewById(R.id.btn_evaluate_commit).performClick();
            await(() -> order(orderId).has("my_comment"));
        }
        // Once both passengers are rated, the stroke is marked all commented.
        assertEquals(1, item("strokes", "stroke_id", 511).get("is_all_comment").getAsInt());
    }

    @Test
    public void newPassengersAreLetJoinTheStrokeAndStopped() throws Exception {
        ExpressbusStrokeOrderActivity passengers = openPassengers(502);
        TextView join = passengers.findViewById(R.id.tv_join_switch);
        assertEquals(passengers.getString(R.string.let_passengers_join), join.getText().toString());
        // Each toggle is stored on order 302 as carpooling_switch, 1 while joining is allowed and
        // 0 once it is stopped, and the button text flips to the opposite action.
        join.performClick();
        await(() -> passengers.getString(R.string.stop_passengers_joining).equals(join.getText().toString()));
        assertEquals(1, order(302).get("carpooling_switch").getAsInt());
        join.performClick();
        await(() -> passengers.getString(R.string.let_passengers_join).equals(join.getText().toString()));
        assertEquals(0, order(302).get("carpooling_switch").getAsInt());
    }

    @Test
    public void aPassengerWhoCannotBeReachedIsCancelled() throws Exception {
        ExpressbusStrokeOrderActivity passengers = openPassengers(504);
        ((RecyclerView) passengers.findViewById(R.id.rv_passenger)).getChildAt(0).findViewById(R.id.tv_can_not_contact).performClick();
        ExpressbusConnectNotAty noContact = open(ExpressbusConnectNotAty.class);
        // Confirming cancels order 304 and returns to the home.
        noContact.findViewById(R.id.btn_evaluate_commit).performClick();

        started(MainActivity.class.getName());
        // The cancel sends the lat stored at sign-in, as a string, and the order's is_service
        // becomes 0.
        assertEquals("34.3416", server.list("no_contact_cancels").get(0).getAsJsonObject().get("lat").getAsString());
        assertEquals(0, order(304).get("is_service").getAsInt());
    }

    @Test
    public void aValetOrderPlacedFromTheHomeGoesAboardArrivesAndIsBilled() throws Exception {
        MainActivity home = drawOut();
        // Opens the valet-order dialog fragment, which is found by its tag once it has been added.
        home.findViewById(cn.seldenor.xixiandriver.R.id.tv_daikxd).performClick();
        await(() -> home.getFragmentManager().findFragmentByTag("valetOrderFragmen") != null);
        ((android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("valetOrderFragmen"))
                .getView().findViewById(R.id.btn_submit).performClick();
        ExpressbusOrderDetailActivity detail = open(ExpressbusOrderDetailActivity.class);
        // The valet order is the order of the newest stroke; the object is the server's own, so
        // its fields update as the trip goes on.
        JsonObject valet = order(server.list("strokes").get(server.list("strokes").size() - 1).getAsJsonObject().get("order_id").getAsInt());
        // There is no pickup slide here: a valet order starts at the aboard slider.
        await(() -> detail.findViewById(R.id.tv_confirm_aboard).isShown() && detail.latitude != 0
                && SocketStateHolder.getInstance().getState() == 1);
        slide(detail, R.id.tv_confirm_aboard);
        await(() -> valet.get("stroke_status").getAsInt() == 110 && detail.findViewById(R.id.tv_arrive_destination).isShown());
        await(() -> detail.findViewById(R.id.ll_bottom_price).isShown() && text(detail, R.id.tv_price).startsWith("¥"));
        slide(detail, R.id.tv_arrive_destination);
        // The valet order carries 3 in fixed fees, so with a distance of 1000 the fare is 2.50 +
        // 10 + 3 = 15.50.
        await(() -> valet.get("stroke_status").getAsInt() == 130
                && meteredFare(BigDecimal.valueOf(3)).compareTo(valet.get("transaction_price").getAsBigDecimal()) == 0);
        BigDecimal fare = meteredFare(BigDecimal.valueOf(3)); // with its time fee
        ExpressbusConfirmBillAty bill = open(ExpressbusConfirmBillAty.class);
        await(() -> text(bill, R.id.tv_cancel_desc).contains(String.valueOf(fare.doubleValue())));
        ((EditText) bill.findViewById(R.id.et_parking_fee)).setText("5");
        bill.findViewById(R.id.tv_commit).performClick();

        // The fare and the fee are paid from the balance: refused above it, then taken off it.
        ExpressPayExpressValetOrder pay = open(ExpressPayExpressValetOrder.class);
        // Waits for one more report before checking, so the price is seen to hold under a new
        // distance.
        awaitReport();
        // The fare plus the parking fee of 5.
        String price = String.valueOf(fare.add(BigDecimal.valueOf(5)).doubleValue());
        await(() -> price.equals(text(pay, R.id.tv_price)));
        JsonObject wallet = server.list("wallets").get(0).getAsJsonObject();
        BigDecimal balance = wallet.get("balance").getAsBigDecimal();
        // The balance is set to the fare alone, 5 short of the price, so the balance payment is
        // refused and order_status stays at 3.
        wallet.addProperty("balance", fare.toPlainString());
        pay.findViewById(R.id.rl_yue).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("balance"));
        assertEquals(3, valet.get("order_status").getAsInt());
        // With the original balance restored, the payment goes through: order_status becomes 4 and
        // the pay screen closes.
        wallet.addProperty("balance", balance.toPlainString());
        pay.findViewById(R.id.rl_yue).performClick();
        await(() -> valet.get("order_status").getAsInt() == 4 && pay.isFinishing());
        // The price is taken off the balance exactly, and the stroke's pay_status becomes 1.
        assertEquals(balance.subtract(new BigDecimal(price)).doubleValue(), wallet.get("balance").getAsDouble(), 0);
        assertEquals(1, server.list("strokes").get(server.list("strokes").size() - 1).getAsJsonObject().get("pay_status").getAsInt());
    }

    @Test
    public void aValetOrderPaidByWeChatOrAlipayStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opened directly for stroke 507, whose price shows as 31.0.
        ExpressPayExpressValetOrder pay = Robolectric.buildActivity(ExpressPayExpressValetOrder.class,
                new Intent(app, ExpressPayExpressValetOrder.class).putExtra("mStrokeId", 507)).setup().get();
        await(() -> "31.0".equals(text(pay, R.id.tv_price)));

        pay.findViewById(R.id.rl_wx).performClick();
        // The first payment choice records one entry in valet_payments.
        await(() -> server.list("valet_payments").size() == 1);
        pay.findViewById(R.id.rl_alipay).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second entry carries pay_code 2; the toast reports the failure and the pay screen
        // stays open.
        assertEquals(2, server.list("valet_payments").get(1).getAsJsonObject().get("pay_code").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void eachStrokeOfMyRouteOpensTheScreenForItsState() throws Exception {
        MineCenterActivity mine = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        mine.findViewById(cn.seldenor.xixiandriver.R.id.mine_myorders).performClick();
        // The orders entry of the mine screen opens My Route.
        MyRouteAty route = open(MyRouteAty.class);
        RecyclerView rows = route.findViewById(cn.seldenor.xixiandriver.R.id.rv_order);
        // The list has one row per stroke on the server.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == server.list("strokes").size());

        // The screens that strokes 503 to 509 open (other tests may have cancelled some).
        String[] opens = {ExpressbusOrderDetailActivity.class.getName(), null, ExpressbusConfirmBillAty.class.getName(),
                ExpressbusEvaluatingAty.class.getName(), ExpressPayExpressValetOrder.class.getName(),
                DaiKeOrderListAty.class.getName(), ExpressbusEvaluateFinishAty.class.getName()};
        // opens is indexed by stroke_id minus 503: stroke 503 maps to index 0 and the detail, and
        // 507 to index 4 and the pay screen. Stroke 504 is null and skipped, as are ids outside
        // 503 to 509.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            int stroke = server.list("strokes").get(i).getAsJsonObject().get("stroke_id").getAsInt() - 503;
            if (stroke >= 0 && stroke < opens.length && opens[stroke] != null) {
                // Rows are scrolled into view so that their holders exist before the click.
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                // started drops intents that don't match, so each click must start exactly the
                // expected screen, or the wait fails.
                assertEquals(opens[stroke], started(opens[stroke]).getComponent().getClassName());
            }
        }
        // The valet list for stroke 508 and order 308 shows a mileage fee of 12.5.
        DaiKeOrderListAty valet = Robolectric.buildActivity(DaiKeOrderListAty.class,
                new Intent(route, DaiKeOrderListAty.class).putExtra("mStrokeId", 508).putExtra("mOrderId", 308)).setup().get();
        await(() -> "12.5".equals(text(valet, cn.seldenor.xixiandriver.R.id.tv_mileage_fee)));
    }

    @Test
    public void aStrokeScreenShowsTheOrderItWasOpenedFor() throws Exception {
        // A second order on the valet stroke, with its own fees.
        JsonObject second = order(308).deepCopy();
        // The deep copy is independent of order 308, so the new id and mileage fee change only the
        // new order 318.
        second.addProperty("order_id", 318);
        second.getAsJsonObject("price_details").addProperty("mileage_fee", 7.5);
        // Added to the server's list; the finally block takes it out again, so the other tests see
        // the list unchanged.
        server.list("stroke_orders").add(second);
        try {
            Application app = RuntimeEnvironment.getApplication();
            DaiKeOrderListAty valet = Robolectric.buildActivity(DaiKeOrderListAty.class,
                    new Intent(app, DaiKeOrderListAty.class).putExtra("mStrokeId", 508).putExtra("mOrderId", 318)).setup().get();
            // The screen shows 7.5, the fee of order 318, not the 12.5 of order 308.
            await(() -> "7.5".equals(text(valet, cn.seldenor.xixiandriver.R.id.tv_mileage_fee)));

            // An order that is no longer on the stroke: nothing is shown, and no error.
            ExpressbusAwaitEvaluateAty waiting = Robolectric.buildActivity(ExpressbusAwaitEvaluateAty.class,
                    new Intent(app, ExpressbusAwaitEvaluateAty.class).putExtra("mStrokeId", 508).putExtra("order_id", 399)).setup().get();
            // Order 399 is not on stroke 508: the screen still loads, shows no route price and
            // raises no network-error toast.
            await(() -> text(waiting, R.id.btn_evaluate_later).length() > 0);
            assertEquals("", text(waiting, R.id.route_price));
            assertNotEquals(waiting.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        } finally {
            server.list("stroke_orders").remove(second);
        }
    }

    @Test
    public void anUnratedPassengerIsRatedOnTheFinishedStrokeAndTheCarTakesOrdersAgain() throws Exception {
        // Stroke 510's finish screen lists one order, 310, which is still unrated.
        ExpressbusEvaluateFinishAty finished = Robolectric.buildActivity(ExpressbusEvaluateFinishAty.class, new Intent(
                RuntimeEnvironment.getApplication(), ExpressbusEvaluateFinishAty.class).putExtra("mStrokeId", 510)).setup().get();
        LinearLayout orders = finished.findViewById(R.id.ll_orders);
        await(() -> orders.getChildCount() == 1);
        ((RatingBar) orders.getChildAt(0).findViewById(R.id.rb_rank)).setRating(4);
        orders.getChildAt(0).findViewById(R.id.tv_commit).performClick();
        // The same single row stays and switches to its rated view, and the rank of 4 is stored on
        // order 310.
        await(() -> orders.getChildCount() == 1 && orders.getChildAt(0).findViewById(R.id.ll_rated).getVisibility() == View.VISIBLE);
        assertEquals(4, order(310).getAsJsonObject("my_comment").get("rank").getAsInt());

        // Continuing returns to the home and sets the car's state: stasus in the first car_states
        // entry becomes 1.
        finished.findViewById(R.id.btn_continue).performClick();
        started(MainActivity.class.getName());
        assertEquals(1, server.list("car_states").get(0).getAsJsonObject().get("stasus").getAsInt());
    }
}
