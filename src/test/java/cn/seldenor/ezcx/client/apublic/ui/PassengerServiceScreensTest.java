/*
 * Drives the shared passenger-service screens with Robolectric against a local backend and checks
 * the records the server stores: complaint and appeal reports, customer-service messages, a
 * cancelled tailored order, and the distance shown on the navigation screen opened from an express
 * order. Each test signs in by saving uid and token and caching a driver, then clicks through a
 * screen. It waits on the main looper for the server list to grow and the screen to close. Finally
 * it compares the newest stored item with the screen's strings and the latest toast.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import standin.server.BackendServer;

/**
 * The shared passenger-service screens. Nothing in the program opens ComplainAty, AppealAty,
 * ContactCustomerAty or CancelTwoAty, so they are opened directly with the extras their start
 * methods put.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerServiceScreensTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        // The cached user is the first driver the server holds, read as UserEntry.DataBean, so the
        // screens have a current user.
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
    }

    /** Until the list holds more than before items and the screen has closed (bounded). */
    private static void waitFor(Activity screen, int before, String list) throws InterruptedException {
        // Ends early once the list has grown or the screen is closing; each round idles the main
        // looper and sleeps 10 ms, about 20 seconds at most.
        for (int i = 0; i < 2000 && !screen.isFinishing() && server.list(list).size() <= before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The item can reach the server before the answer is handled on the main thread, so a
        // second bounded wait lets the toast and finish happen.
        for (int i = 0; i < 2000 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Newest entry of a server list; throws if the list is empty.
     */
    private static JsonObject last(String list) {
        JsonArray items = server.list(list);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    @Test
    public void complaintAndAppealAboutAnOrderReachTheServer() throws Exception {
        // Counted once: the appeal below adds to the same reports list, so its wait uses before +
        // 1.
        int before = server.list("reports").size();
        Intent intent = new Intent(app, ComplainAty.class).putExtra("user_id", 7).putExtra("order_id", 21);
        // setup takes the activity through create, start and resume, so its views can be clicked.
        ComplainAty complain = Robolectric.buildActivity(ComplainAty.class, intent).setup().get();
        // The second reason's string is what the report's label must carry.
        complain.findViewById(R.id.rb_reason_two).performClick();
        ((EditText) complain.findViewById(R.id.et_content)).setText("Smoked in the car");
        complain.findViewById(R.id.tv_commit).performClick();
        waitFor(complain, before, "reports");

        JsonObject report = last("reports");
        assertEquals(21, report.get("order_id").getAsInt());
        assertEquals(7, report.get("user_id").getAsInt());
        assertEquals(complain.getString(R.string.complain_reason_two), report.get("label").getAsString());
        assertEquals("Smoked in the car", report.get("text").getAsString());
        assertEquals(complain.getString(R.string.complaint_submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(complain.isFinishing());

        intent = new Intent(app, AppealAty.class).putExtra("user_id", 7).putExtra("order_id", 22);
        AppealAty appeal = Robolectric.buildActivity(AppealAty.class, intent).setup().get();
        appeal.findViewById(R.id.rb_reason_two).performClick();
        appeal.findViewById(R.id.tv_commit).performClick();
        waitFor(appeal, before + 1, "reports");

        report = last("reports");
        assertEquals(22, report.get("order_id").getAsInt());
        assertEquals(appeal.getString(R.string.appeal_reason_two), report.get("label").getAsString());
        // An appeal must be marked as coming from the driver, with is_driver 1.
        assertEquals(1, report.get("is_driver").getAsInt());
        assertEquals(appeal.getString(R.string.appeal_submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(appeal.isFinishing());
    }

    @Test
    public void aMessageToTheServiceIsSentOnlyWithText() throws Exception {
        int before = server.list("service_messages").size();
        ContactCustomerAty screen = Robolectric.buildActivity(ContactCustomerAty.class).setup().get();
        // Clicking before any text is typed must toast and leave the screen open.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals(screen.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.rb_reason_three).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText("The app froze");
        ((EditText) screen.findViewById(R.id.et_email)).setText("wang@example.com");
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(screen, before, "service_messages");

        JsonObject message = last("service_messages");
        assertEquals("The app froze", message.get("content").getAsString());
        // The chosen topic's string is sent as cause.
        assertEquals(screen.getString(R.string.contact_topic_three), message.get("cause").getAsString());
        assertEquals("wang@example.com", message.get("email").getAsString());
        assertEquals(screen.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDriverCancelsASpecialCarOrder() throws Exception {
        Intent intent = new Intent(app, CancelTwoAty.class).putExtra("orderId", 99).putExtra("type", 2);
        // Order 99 is one the server does not know; its error text must appear in the toast, and
        // the screen stays open.
        CancelTwoAty unknown = Robolectric.buildActivity(CancelTwoAty.class, intent).setup().get();
        unknown.findViewById(R.id.tv_commit).performClick();
        // This test has shown no toast yet, so the first one is the server's answer.
        for (int i = 0; i < 2000 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("no such item", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());

        intent = new Intent(app, CancelTwoAty.class).putExtra("orderId", 31).putExtra("type", 2);
        CancelTwoAty screen = Robolectric.buildActivity(CancelTwoAty.class, intent).setup().get();
        screen.findViewById(R.id.rb_reason_two).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        // With before 0 the first loop ends as soon as the list holds any order; the second waits
        // for the screen to close.
        waitFor(screen, 0, "tailored_orders");

        JsonObject order = server.list("tailored_orders").get(0).getAsJsonObject();
        assertEquals("cancelled", order.get("state").getAsString());
        // The chosen reason's string is stored on the order as note.
        assertEquals(screen.getString(R.string.cancel_reason_two), order.get("note").getAsString());
        assertEquals(screen.getString(R.string.order_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void navigationFromAnOrderShowsTheDistanceLeftToThePickUp() throws Exception {
        ExpressbusOrderDetailActivity order = Robolectric.buildActivity(ExpressbusOrderDetailActivity.class,
                new Intent(app, ExpressbusOrderDetailActivity.class).putExtra("strokeId", 501)).setup().get();
        TextView passenger = order.findViewById(cn.seldenor.ezcx.expressbus.R.id.tv_nickname);
        // The nickname being filled in marks the order detail as loaded from the server.
        for (int i = 0; i < 2000 && passenger.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the next position fix
        // The navigation button starts NavigateActivity with the lat, lng, toLat and toLng extras
        // read below.
        order.findViewById(cn.seldenor.ezcx.expressbus.R.id.iv_navi).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getDoubleExtra("lat", 0) != 0); // from the driver's position

        NavigateActivity screen = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        TextView distance = screen.findViewById(R.id.tv_distance);
        // Only the looper is idled here, with no sleep, so the distance must be set by main-thread
        // work.
        for (int i = 0; i < 2000 && distance.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expected text: the straight-line distance between the two points in kilometres with one
        // decimal, so 1234 m shows as 1.2 in the navigate_distance_left string.
        float meters = AMapUtils.calculateLineDistance(
                new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0)),
                new LatLng(intent.getDoubleExtra("toLat", 0), intent.getDoubleExtra("toLng", 0)));
        assertEquals(screen.getString(R.string.navigate_distance_left, String.format("%.1f", meters / 1000.0)),
                distance.getText().toString());
        // Opened from an order detail, the title is the pick-up one.
        assertEquals(screen.getString(R.string.navigate_to_pickup),
                ((TextView) screen.findViewById(R.id.tv_head_title)).getText().toString());

        // The end button must close with RESULT_OK for the caller.
        screen.findViewById(R.id.tv_end).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
