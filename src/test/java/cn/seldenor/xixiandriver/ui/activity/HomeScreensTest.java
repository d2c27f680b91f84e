/*
 * Robolectric tests that drive the driver app's home screens against a local BackendServer and
 * check both the screen and the JSON records the server holds. One server serves the whole class:
 * startServer starts it and points the app at it through a system property, and stopServer stops
 * it. Before each test, reset restores the seeded driver, car state, face score and certification
 * state, so edits made by one test never reach the next. A test usually calls signIn to fill
 * preferences and the cached user, then opens a screen, clicks views, and uses waitFor to run the
 * main looper until the server's answers have been applied.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusCenterAty;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.facelicense.OfflineFaceLivenessActivity;
import cn.seldenor.xixiandriver.service.GDLocationService;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // The host has to be set before any activity is built, so that the app's first request
        // already goes to the local server.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    /**
     * Each test starts from the seeded driver, car and face on file. Two process-wide holders are
     * reset as a fresh process has them: ButterKnife's click debouncer (a test that ends right
     * after a click leaves it off) and the socket-state receiver (registered with an earlier
     * test's application).
     */
    @Before
    public void reset() throws Exception {
        // The field is static, so the reflective write passes null as its receiver; turning it
        // back on lets the first click of this test through.
        Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncer.setAccessible(true);
        debouncer.setBoolean(null, true);
        // The holder is a singleton and this is one of its instance fields; clearing it lets the
        // next registration happen against the current test's application.
        Field socketReceiver = SocketStateHolder.class.getDeclaredField("receiver");
        socketReceiver.setAccessible(true);
        socketReceiver.set(SocketStateHolder.getInstance(), null);
        // The snapshot is taken once, at the first reset and before any test has edited the
        // driver. The deepCopy keeps later addProperty calls on the server's object from changing
        // it.
        if (seededUser == null) {
            seededUser = server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user").deepCopy();
        }
        // The copy is copied again so that serverDriver edits made during a test change the
        // server's object but never the snapshot.
        server.list("drivers").get(0).getAsJsonObject().add("user", seededUser.deepCopy());
        // The tests read "0" as the car being in and "1" as drawn out. The face test shows that a
        // score of 92 passes and 40 does not.
        server.list("car_states").get(0).getAsJsonObject().addProperty("stasus", 0);
        server.list("faces").get(0).getAsJsonObject().addProperty("score", 92);
        server.list("express_certify").get(0).getAsJsonObject().getAsJsonObject("certify_two").addProperty("state", 1);
    }

    /**
     * Null until the first reset fills it, and then shared by every later test in the class.
     */
    static JsonObject seededUser;

    /** Changes a field of the driver as the server holds it. */
    static void serverDriver(String field, int value) {
        // This changes only the server's copy. The app sees the change on its next fetch, for
        // example after the "shuaxin" broadcast in the certification test.
        server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user").addProperty(field, value);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The seeded driver as the server sends it, changed by edit (e.g. an unfinished certification). */
    static UserEntry.DataBean.UserBean driver(String... edits) {
        // Works on a copy, so the edits shape only the returned bean and never the server's
        // record.
        JsonObject user = server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user").deepCopy();
        // Edits are read as name/value pairs, each value parsed as an int. For example,
        // driver("express_certify_two", "3", "express_owner_certify", "0") sets two fields. An odd
        // count indexes past the array, and a value that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < edits.length; i += 2) {
            user.addProperty(edits[i], Integer.parseInt(edits[i + 1]));
        }
        return new Gson().fromJson(user, UserEntry.DataBean.UserBean.class);
    }

    /** What sign-in and the splash screen leave behind for a signed-in driver. */
    static Application signIn(UserEntry.DataBean.UserBean user, String serviceTypeId) {
        // Only preference keys and the cached user are written; no sign-in request is sent.
        // serviceTypeId is a comma-separated string such as "2" or "2,16".
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isChoose", true);
        SPUtils.put(app, "isFirstRunLead", false);
        SPUtils.put(app, "isLogin", true);
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "serviceTypeId", serviceTypeId);
        BaseApplication.setCachedUser(user);
        return app;
    }

    /**
     * Polls up to 2000 times, about 10 ms each, which is roughly 20 seconds plus looper time. It
     * does not fail on timeout, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // Idling the paused main looper runs the callbacks posted to it, such as response
            // handlers handed back from network threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final check left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is not found.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MainActivity openMain() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The unread badge becoming
        // visible is used as the sign that the home's data has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tv_unread_msg_count).getVisibility() == View.VISIBLE);
        // Empties the queue of started activities, so a later getNextStartedActivity sees only
        // what the test itself caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    static String carStatus() {
        // Read as a string, so comparisons with "0" and "1" hold whether the server stores the
        // value as a number or as text.
        return server.list("car_states").get(0).getAsJsonObject().get("stasus").getAsString();
    }

    @Test
    public void fromTheStartTheExpressHomeShowsStatsBadgeAppointmentAndAds() throws Exception {
        // The null user and empty service type leave the splash screen to do the start-up from
        // scratch.
        Application app = signIn(null, "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen opens the home and saves the promotions from two separate answers.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && (Boolean) SPUtils.get(app, "show_info", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built with the splash screen's own intent, so the home gets the same extras.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = home.get();
        waitFor(() -> main.findViewById(R.id.tv_unread_msg_count).getVisibility() == View.VISIBLE);
        // Checks the online duration from the seeded statistics as "1h" followed by the label on a
        // new line.
        assertEquals("1h\n" + main.getString(R.string.text_online_duration), text(main, R.id.tv_online_time));
        assertTrue(text(main, R.id.tv_single_digit).startsWith("6"));
        assertTrue(text(main, R.id.tv_service_points).startsWith("98"));
        assertEquals("2", text(main, R.id.tv_unread_msg_count));
        assertEquals(main.getString(R.string.start_taking_orders), text(main, R.id.tv_draw_out));
        // The ad dialog is expected to be the latest one shown.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.iv_close).performClick();
        // The default here is true, so reading false proves that closing the ad wrote the flag.
        assertEquals(false, SPUtils.get(app, "show_info", true));

        // Back on the home screen (e.g. from the messages), the appointment card shows the booking.
        home.pause().resume();
        waitFor(() -> main.findViewById(R.id.ll_appointment).getVisibility() == View.VISIBLE);
        assertEquals("Bell Tower", text(main, R.id.tv_start));
    }

    @Test
    public void drawOutAndCollectTheCarChangeItsStatusOnTheServerAndTheScreen() throws Exception {
        signIn(driver(), "2");
        MainActivity main = openMain();

        // The first time, the order guide comes first.
        main.findViewById(R.id.tv_draw_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_guide_open).performClick();
        assertEquals(PopupOrderGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", carStatus());

        main.findViewById(R.id.tv_draw_out).performClick();
        // The server and the screen update at different moments, so the wait covers both before
        // the asserts.
        waitFor(() -> "1".equals(carStatus()) && text(main, R.id.tv_draw_out).equals(main.getString(R.string.taking_orders)));
        assertEquals("1", carStatus());
        assertEquals(main.getString(R.string.taking_orders), text(main, R.id.tv_draw_out));
        assertEquals(main.getString(R.string.stop_taking_orders), text(main, R.id.tv_finish));

        // While the car is out, this view reads stop_taking_orders, and clicking it collects the
        // car.
        main.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "0".equals(carStatus()) && text(main, R.id.tv_draw_out).equals(main.getString(R.string.start_taking_orders)));
        assertEquals("0", carStatus());
        assertEquals(main.getString(R.string.start_taking_orders), text(main, R.id.tv_draw_out));
    }

    /** Takes the face picture on the capture screen that MainActivity opened and hands it back. */
    static void captureFace(MainActivity main) throws Exception {
        // Kept so the wait below can tell a new dialog from the one already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The home is expected to have asked for the capture screen's result with request code
        // 100.
        assertEquals(100, started.requestCode);
        OfflineFaceLivenessActivity face = Robolectric.buildActivity(OfflineFaceLivenessActivity.class, started.intent).setup().get();
        face.findViewById(R.id.btn_capture).performClick();
        // Passes the capture screen's result code and intent back to the home, as the system does
        // when a started-for-result screen finishes.
        shadowOf(main).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        // Waits for a newly shown support AlertDialog, which holds the face result.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    /**
     * Presses the positive button of the latest dialog, so it has to be called after captureFace.
     */
    static void confirmFaceResult() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheFaceCheckOnDrawingOutWaitsForAMatchingFace() throws Exception {
        Application app = signIn(driver(), "2");
        // isFirstOutCar false skips the order guide, faceconfig true turns the face check on, and
        // the granted camera permission lets the capture screen open without a prompt.
        SPUtils.put(app, "isFirstOutCar", false);
        SPUtils.put(app, "faceconfig", true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain();

        // A face that scores below the pass mark against the driver's ID: the car stays in.
        server.list("faces").get(0).getAsJsonObject().addProperty("score", 40);
        main.findViewById(R.id.tv_draw_out).performClick();
        captureFace(main);
        confirmFaceResult();
        assertEquals(main.getString(R.string.face_check_failed_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.start_taking_orders), text(main, R.id.tv_draw_out));

        // Puts back the passing score, so the second capture ends with the car out.
        server.list("faces").get(0).getAsJsonObject().addProperty("score", 92);
        main.findViewById(R.id.tv_draw_out).performClick();
        captureFace(main);
        confirmFaceResult();
        waitFor(() -> text(main, R.id.tv_draw_out).equals(main.getString(R.string.taking_orders)));
        assertEquals("1", carStatus());
    }

    @Test
    public void aValetOrderPlacedWhileOutOpensTheOrderAndShowsInTheRouteList() throws Exception {
        Application app = signIn(driver(), "2");
        SPUtils.put(app, "isFirstOutCar", false);
        // Creates the location service before the home opens. The "address" preference read later
        // is expected as the placed order's origin.
        Robolectric.buildService(GDLocationService.class).create();
        MainActivity main = openMain();
        main.findViewById(R.id.tv_draw_out).performClick();
        waitFor(() -> text(main, R.id.tv_draw_out).equals(main.getString(R.string.taking_orders)));
        String address = (String) SPUtils.get(app, "address", "");

        // Clears the queue, so the peek below is satisfied only by the screen the order opens.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.tv_daikxd).performClick();
        // The fragment appears after a server answer, so the test waits for its tag instead of
        // reading it at once.
        waitFor(() -> main.getFragmentManager().findFragmentByTag("valetOrderFragmen") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("valetOrderFragmen");
        dialog.getView().findViewById(cn.seldenor.ezcx.expressbus.R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressbusOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order just placed is taken to be the last entry in the server's strokes list.
        JsonObject placed = server.list("strokes").get(server.list("strokes").size() - 1).getAsJsonObject();
        assertEquals(placed.get("stroke_id").getAsInt(), order.getIntExtra("strokeId", 0));
        assertEquals(address, placed.get("origin").getAsString());
        ExpressbusOrderDetailActivity detail = Robolectric.buildActivity(ExpressbusOrderDetailActivity.class, order).setup().get();
        waitFor(() -> text(detail, cn.seldenor.ezcx.expressbus.R.id.tv_confirm_aboard_text).equals(detail.getString(R.string.notarize_arrive)));
        assertEquals(detail.getString(R.string.notarize_arrive), text(detail, cn.seldenor.ezcx.expressbus.R.id.tv_confirm_aboard_text));

        MyRouteAty routes = Robolectric.buildActivity(MyRouteAty.class).setup().get();
        RecyclerView list = routes.findViewById(R.id.rv_order);
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView binds views only near its visible positions, so the test scrolls to the
        // last item before looking for the address.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains(address));
        assertTrue(texts(list).contains(address));
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView found, buttons included,
     * in parent-before-child order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void anUnfinishedCertificationOpensItsScreenWhenTheDriverDrawsOut() throws Exception {
        Application app = signIn(driver(), "2");
        MainActivity main = openMain();
        // These server edits reach the app only after the broadcast makes it fetch the driver
        // again. The wait on the cached user confirms the new values have arrived.
        serverDriver("express_owner_certify", 0);
        serverDriver("express_certify_one", 3);
        app.sendBroadcast(new Intent("shuaxin"));
        waitFor(() -> BaseApplication.getCachedUser().getExpress_certify_one() == 3);

        main.findViewById(R.id.tv_draw_out).performClick();
        // The certification screen is read without waiting, so the click is expected to start it
        // directly.
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(DriverAuth2Aty.class.getName(), auth.getComponent().getClassName());
        assertEquals("driverfragment", auth.getStringExtra("from"));

        // Both steps sent, the vehicle one still in review: the certification state opens.
        serverDriver("express_certify_one", 1);
        // The second step's state is changed in a separate server list, not in the driver record.
        server.list("express_certify").get(0).getAsJsonObject().getAsJsonObject("certify_two").addProperty("state", 2);
        app.sendBroadcast(new Intent("shuaxin"));
        waitFor(() -> BaseApplication.getCachedUser().getExpress_certify_one() == 1);
        main.findViewById(R.id.tv_draw_out).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent state = shadowOf(app).getNextStartedActivity();
        assertEquals(ReauthenticationAty.class.getName(), state.getComponent().getClassName());
        ReauthenticationAty reauth = Robolectric.buildActivity(ReauthenticationAty.class, state).setup().get();
        assertEquals(reauth.getString(R.string.reauth_state_passed), text(reauth, R.id.tv_step_one_state));
        assertEquals(reauth.getString(R.string.reauth_state_in_review), text(reauth, R.id.tv_step_two_state));
        // Neither click drew the car out; it is still "0" as reset left it.
        assertEquals("0", carStatus());
    }

    /** The express home of the seeded driver, past the order guide, with the car drawn out. */
    static MainActivity drawnOut() throws InterruptedException {
        // signIn returns the application, which receives the flag that skips the order guide.
        SPUtils.put(signIn(driver(), "2"), "isFirstOutCar", false);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_draw_out).performClick();
        waitFor(() -> "1".equals(carStatus()) && text(main, R.id.tv_draw_out).equals(main.getString(R.string.taking_orders)));
        return main;
    }

    @Test
    public void aCarDrawnOutIsStillOutWhenTheHomeOpensAgain() throws Exception {
        // The server still marks the car as out, because reset runs only before each test. signIn
        // is repeated so the new home starts from the seeded cached user again.
        drawnOut().finish();
        signIn(driver(), "2");
        MainActivity again = openMain();
        waitFor(() -> text(again, R.id.tv_draw_out).equals(again.getString(R.string.taking_orders)));
        assertEquals(again.getString(R.string.taking_orders), text(again, R.id.tv_draw_out));
    }

    @Test
    public void theRefreshBroadcastCollectsTheCar() throws Exception {
        MainActivity main = drawnOut();
        // The broadcast is sent through the home itself, and the wait covers both the server and
        // the label.
        main.sendBroadcast(new Intent("refresh"));
        waitFor(() -> "0".equals(carStatus()) && text(main, R.id.tv_draw_out).equals(main.getString(R.string.start_taking_orders)));
        assertEquals("0", carStatus());
        assertEquals(main.getString(R.string.start_taking_orders), text(main, R.id.tv_draw_out));
    }

    @Test
    public void theCarModeMenuSwitchesToTheIntercityBusHomeThroughTheRouter() throws Exception {
        // "2,16" gives the driver two service types, which is what makes the intercity-bus entry
        // in the menu visible.
        Application app = signIn(driver(), "2,16");
        MainActivity main = openMain();

        main.findViewById(R.id.tv_title).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_interbus).getVisibility());
        menu.findViewById(R.id.rl_interbus).performClick();

        assertEquals(InterCityBusAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the switch, the user stored in preferences carries service type 16.
        assertEquals(16, ((UserEntry.DataBean.UserBean) SPUtils.get(app, "user")).getCar_status().getService_type());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        signIn(driver(), "2");
        MainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // the phone has been up a while

        // The first press only shows the exit toast; the second press, straight after it, finishes
        // the home.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_application), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeEntriesOpenTheirScreens() throws Exception {
        Application app = signIn(driver(), "2");
        MainActivity main = openMain();
        // The two arrays are parallel: clicking views[i] should open screens[i], so their lengths
        // have to match.
        int[] views = {R.id.tv_pattern, R.id.tv_finish, R.id.tv_usergrade_rule, R.id.title_bar_left_menu,
                R.id.title_bar_right_menu, R.id.ll_appointment};
        Class<?>[] screens = {OrderModeSettingActivity.class, HeatmapAty.class, AboutAty.class,
                MineCenterActivity.class, MyMessageAty.class, MyAppointmentAty.class};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            // Each iteration takes its own entry from the home's started-activity queue, so the
            // checks do not see one another's screens.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void theOtherServiceTypesHomeShowsStatsBadgeAndAdAndSwitchesToExpress() throws Exception {
        // The driver has certification step two at 3 and the owner certification at 0, with
        // service types "2,3".
        Application app = signIn(driver("express_certify_two", "3", "express_owner_certify", "0"), "2,3");
        // The promotions are put into preferences along with "show_info", so this home shows the
        // ad dialog without the splash screen.
        SPUtils.put(app, "TopromoteBean", new ArrayList<>(Arrays.asList(new Gson().fromJson(
                server.list("promotions"), TopromoteBean.DataBean.AdDataBean[].class))));
        SPUtils.put(app, "show_info", true);
        ActivityController<MainMainActivity> controller = Robolectric.buildActivity(MainMainActivity.class).setup();
        MainMainActivity home = controller.get();
        waitFor(() -> home.findViewById(R.id.tv_unread_msg_count).getVisibility() == View.VISIBLE);
        assertEquals("2", text(home, R.id.tv_unread_msg_count));
        assertTrue(text(home, R.id.tv_SingleDigit).startsWith("6"));
        // The ad is found by the text in the dialog's decor view, not by an id.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Drive with us"));

        // The vehicle step of the express certification is still to do: joining opens it.
        home.findViewById(R.id.iv_join).performClick();
        // Runs the looper once, so whatever the click posted has happened before the started
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DriverAuthNext2Aty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once the server has the certification passed, joining switches to the express home.
        controller.pause().resume();
        waitFor(() -> BaseApplication.getCachedUser().getExpress_owner_certify() == 1);
        // Besides the user, the same fetch stores this signature.
        assertEquals("sig-1", SPUtils.get(app, "user_sig", "")); // the IM signature, not the avatar
        home.findViewById(R.id.iv_join).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theIntercityBusHomeListsTheDaysShiftsAndAShiftOpensItsCentre() throws Exception {
        signIn(driver(), "2,16");
        // "2,16" from signIn selects the intercity-bus service for this home.
        InterCityBusAty home = Robolectric.buildActivity(InterCityBusAty.class).setup().get();
        RecyclerView shifts = home.findViewById(R.id.rv_expressbus);
        waitFor(() -> texts(shifts).contains("Xi'an North Station")
                && home.findViewById(R.id.tv_unread_msg_count).getVisibility() == View.VISIBLE);
        assertTrue(texts(shifts).contains("Xi'an North Station"));
        assertEquals("2", text(home, R.id.tv_unread_msg_count));
        assertTrue(text(home, R.id.tv_today_income).startsWith("6"));

        // The date shown before the click is kept, so the test can check that the day changed.
        String today = text(home, R.id.tv_date);
        home.findViewById(R.id.iv_date_down).performClick();
        assertTrue(!today.equals(text(home, R.id.tv_date)));
        // Changing the day reloads the list, so the first row has to be bound again before it is
        // clicked.
        waitFor(() -> shifts.findViewHolderForAdapterPosition(0) != null);

        shifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent centre = shadowOf(home).getNextStartedActivity();
        assertEquals(IntercityBusCenterAty.class.getName(), centre.getComponent().getClassName());
        // The centre is expected to receive the first shift's id, 31, under this extra name.
        assertEquals(31, centre.getIntExtra("frequencyWillmigerlId", 0));
    }
}
