/*
 * Walks the driver sign-in flows screen by screen against a BackendServer shared by the class. The
 * flows cover consent and the guide, phone entry, the slider captcha, the SMS code, password
 * sign-in, password setup and password reset. Nothing opens the next screen on its own here: each
 * step reads the intent the previous screen recorded and builds that activity itself. The static
 * helpers await, started and next do this polling and building, and SplashActivityTest uses them
 * too. Test data comes from the server's lists and from SPUtils preferences.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.ui.SelectCountryAty;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.base.App;
import standin.server.BackendServer;

/** Signing in, from the start, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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

    /** Runs the main looper until the condition holds (requests go to the stand-in meanwhile). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once before looping, so a condition that already holds costs no idle and no
        // sleep.
        boolean ok = done.getAsBoolean();
        // Runs at most 2000 rounds with a 10 ms sleep each, so the wait gives up after roughly 20
        // seconds plus idling time. The sleep gives work on other threads time to progress between
        // idles.
        for (int i = 0; i < 2000 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        // A timeout fails the test right here, so callers never need to check a result.
        assertTrue("timed out", ok);
    }

    /** Waits for the next screen that a screen starts and checks its class. */
    static Intent started(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        // A one-element array, because a lambda cannot assign a local variable; each poll stores
        // its candidate intent here.
        Intent[] started = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so a start consumed
        // here is not seen again by a later call.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the next screen that a screen starts, checks its class and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // Builds the activity with the very intent the previous screen sent, so extras such as
        // phone and flag carry over.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Drags from 10 px inside the right edge to x=10 within 100 ms at y=100, which the pager
        // should take as a swipe to the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Slides the captcha piece along the bar, as a user retries, until it fits the gap. */
    static void solveCaptcha(Activity captcha) {
        SeekBar bar = captcha.findViewById(R.id.mSeekBar);
        // Calls the bar's listener directly, the way a drag would, instead of sending touch events
        // to the bar.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Tries progress values 0, 1, 2 and so on, wrapping at getMax(), for up to 2000 tries. It
        // stops as soon as the captcha screen finishes; if the screen never finishes, the caller's
        // next() times out.
        for (int i = 0; i < 2000 && !captcha.isFinishing(); i++) {
            drag.onStartTrackingTouch(bar);
            bar.setProgress(i % bar.getMax());
            drag.onStopTrackingTouch(bar);
        }
    }

    @Test
    public void aNewDriverAgreesReadsTheGuideSignsInByCodeAndLandsHomeAndNextTimeGoesStraightHome() throws Exception {
        // On a first start the consent dialog must show, and tapping its OK leads on to the guide.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        Activity lead = next(splash, LeadActivity.class);
        ViewPager pager = lead.findViewById(R.id.view_pager);
        // Jumps to the last page (index 2), so that one left swipe goes past the end; the test
        // expects that swipe to end the guide.
        pager.setCurrentItem(2);
        swipeLeft(pager);

        Activity login = next(lead, NewloginAty.class);
        ((TextView) login.findViewById(R.id.user_login_phone)).setText("13800000001");
        click(login.findViewById(R.id.phonelogin));

        Activity captcha = next(login, NewLogin2Aty.class);
        solveCaptcha(captcha);

        Activity code = next(captcha, NewLogin3Aty.class);
        // The countdown text appears once the code request has been answered, so after this wait
        // the server has recorded the code.
        await(() -> ((TextView) code.findViewById(R.id.tv_count_down)).length() > 0);
        JsonArray codes = server.list("codes");
        // The latest code request must carry verify_type 5 for this code sign-in.
        assertEquals("5", codes.get(codes.size() - 1).getAsJsonObject().get("verify_type").getAsString());
        ((TextView) code.findViewById(R.id.pw_psw)).setText("246810");
        // Submits 246810, the code the test expects the server to accept.
        click(code.findViewById(R.id.usertlogin_commit));

        started(code, MainActivity.class);
        // The phone 13800000001 must sign in as uid 1 with token token-1.
        assertEquals(1, SPUtils.get(app, "uid", 0));
        assertEquals("token-1", SPUtils.get(app, "token", ""));

        // A second start with the saved session must go straight to MainActivity, with no consent,
        // guide or sign-in.
        started(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** The sign-in screen as the start opens it for a driver who agreed before (App starts the SDKs). */
    private NewloginAty signIn(String phone) {
        // Setting isChoose to true before the screen is built stands for a driver who consented on
        // an earlier start.
        SPUtils.put(app, "isChoose", true);
        App.initSdks();
        NewloginAty login = Robolectric.buildActivity(NewloginAty.class).setup().get();
        login.userloginPhone.setText(phone);
        return login;
    }

    /** Enters a number with the agreement ticked and goes on: to the password or the code screen. */
    private <T extends Activity> T goOn(String phone, Class<T> cls) throws InterruptedException {
        NewloginAty login = signIn(phone);
        ((RadioButton) login.findViewById(R.id.rb_user_agreement)).setChecked(true);
        // Where the next button leads depends on the number, and cls names the screen the test
        // expects.
        click(login.usertloginNext);
        return next(login, cls);
    }

    /** Taps a view and lets the main looper run (ButterKnife lets the next tap through from there). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void thePhoneEntryRefusesEmptyMalformedAndUnknownNumbersAndTakesTheCountryPickersChoice() throws Exception {
        NewloginAty login = signIn("");
        // An empty number must be refused with phone_tips.
        click(login.phonelogin);
        assertEquals(login.getString(R.string.phone_tips), toast());
        // Seven digits are too short and must be refused with phone_tips_login.
        login.userloginPhone.setText("1380000");
        click(login.phonelogin);
        assertEquals(login.getString(R.string.phone_tips_login), toast());
        // A valid-looking number must still be refused while the agreement is unticked.
        click(login.usertloginNext);
        assertTrue(toast().startsWith("请先阅读并同意"));
        ((RadioButton) login.findViewById(R.id.rb_user_agreement)).setChecked(true);
        login.userloginPhone.setText("13900000000");
        // For an eleven-digit number the server does not know, the same phone_tips_login toast
        // must come after a server round trip, and no screen may start.
        click(login.usertloginNext);
        await(() -> login.getString(R.string.phone_tips_login).equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The area-code picker is started for a result. The test builds it from the recorded
        // intent, taps a row, and hands the result back through receiveResult.
        click(login.tvQuhao);
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        SelectCountryAty countries = Robolectric.buildActivity(SelectCountryAty.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.lv_country);
        // Clicks position 1 with id 1; that row is expected to be +852.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", login.tvQuhao.getText().toString());
    }

    @Test
    public void theCodeScreenCountsDownToResendAndAWrongCodeIsRefused() throws Exception {
        // Built directly with the extras the sign-in screens send: the phone, and the flag that
        // selects the code sign-in path.
        Intent intent = new Intent(app, NewLogin3Aty.class).putExtra("phone", "13800000002").putExtra("flag", "phonelogin");
        NewLogin3Aty code = Robolectric.buildActivity(NewLogin3Aty.class, intent).setup().get();
        await(() -> code.tvCountDown.length() > 0);
        assertEquals("60 s", code.tvCountDown.getText().toString());
        // Advancing the looper clock by 61 s runs the 60-second countdown to its end without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, code.tvRegainObtin.getVisibility());
        assertEquals(View.GONE, code.tvCountDown.getVisibility());

        // Counts the code requests so far, so the resend is shown by the list growing by exactly
        // one.
        int sent = server.list("codes").size();
        click(code.tvRegainObtin);
        await(() -> server.list("codes").size() == sent + 1);
        code.pwPsw.setText("111111");
        click(code.usertloginCommit);
        await(() -> code.getString(R.string.wrong_verification_code).equals(toast()));
        // A wrong code must clear the entry and start nothing.
        assertEquals("", code.pwPsw.getStrPassword());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void aDriverSignsInByPasswordAndAWrongPasswordShowsTheServersMessage() throws Exception {
        // 13800000002 has a password, so this leads to the password screen.
        NewLogin4Aty password = goOn("13800000002", NewLogin4Aty.class);
        type(password, R.id.et_password, "driver000");
        click(password.findViewById(R.id.tv_commit));
        // String.valueOf turns a missing toast into "null" instead of throwing, so the poll simply
        // keeps waiting.
        await(() -> String.valueOf(toast()).startsWith("no such"));
        assertNull(shadowOf(password).getNextStartedActivity());

        type(password, R.id.et_password, "driver234");
        click(password.findViewById(R.id.tv_commit));
        // The right password for this driver must open the intercity bus home, not MainActivity,
        // and store uid 2.
        started(password, InterCityBusAty.class);
        assertEquals(2, SPUtils.get(app, "uid", 0));
    }

    @Test
    public void aDriverWithoutAPasswordSetsOneWithACodeAndIsSignedIn() throws Exception {
        // 13800000003 has no password, so this leads to the code screen instead.
        NewLogin3Aty code = goOn("13800000003", NewLogin3Aty.class);
        await(() -> code.tvCountDown.length() > 0);
        code.pwPsw.setText("246810");
        click(code.usertloginCommit);
        NewLogin4Aty password = next(code, NewLogin4Aty.class);
        type(password, R.id.et_password, "chen2024");
        click(password.findViewById(R.id.tv_commit));
        // This driver's home is MainMainActivity, and the new password must be stored on the third
        // driver (index 2) in the server's list.
        started(password, MainMainActivity.class);
        assertEquals("chen2024", server.list("drivers").get(2).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void aDriverResetsAForgottenPasswordWithACodeAndIsSignedIn() throws Exception {
        // Starts from driver 1's password screen and follows the forgot-password link.
        NewLogin4Aty signIn = goOn("13800000001", NewLogin4Aty.class);
        click(signIn.findViewById(R.id.tv_forget_password));
        NewLogin3Aty code = next(signIn, NewLogin3Aty.class);
        await(() -> code.tvCountDown.length() > 0);
        code.pwPsw.setText("246810");
        click(code.usertloginCommit);
        // After the code, the password screen opens again with a confirmation field that must
        // match the new password.
        NewLogin4Aty reset = next(code, NewLogin4Aty.class);
        type(reset, R.id.et_password, "wang2024");
        type(reset, R.id.et_confirm_password, "wang2024");
        click(reset.findViewById(R.id.tv_commit));
        started(reset, MainActivity.class);
        assertEquals("wang2024", server.list("drivers").get(0).getAsJsonObject().get("password").getAsString());
    }
}
